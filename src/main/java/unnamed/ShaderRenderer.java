package unnamed;

import android.preference.PreferenceManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The pointer and size fields are volatile because they may be written outside the GL thread and
 * are read in onDrawFrame.
 */
public final class ShaderRenderer implements GLSurfaceView.Renderer
{
	public final Context context;
	public final ShaderProgram program;
	public List patternTiles;
	public final CameraConfig cameraConfig;
	public final float[] viewMatrix, projectionMatrix, mvpMatrix;
	public float time;
	// Pointer coordinates passed to the shader, -1 when unset
	public volatile float pointerX = -1f, pointerY = -1f;
	// Shader time when the current pointer interaction started
	// -1 means off
	public volatile float pointerDownTime = -1f;
	// Determines if the pointer indicator should be drawn on the fragment shader
	public volatile boolean showPointer = true;
	// Render size, set in onSurfaceChanged and from the actual viewport in onDrawFrame
	public volatile int viewWidth, viewHeight;

	public ShaderRenderer(Context context)
	{
		this.context = context;
		patternTiles = Collections.emptyList();
		viewMatrix = new float[16];
		projectionMatrix = new float[16];
		mvpMatrix = new float[16];
		pointerX = -1f;
		pointerY = -1f;
		pointerDownTime = -1f;
		showPointer = true;
		CameraConfig cameraConfig = new CameraConfig();
		Float betterOne = 1f;
		Float betterZero = 0f;
		Float betterHalf = 0.5f;
		// The eye is at (0.5, 0.5, 1) looking at (0.5, 0.5, 0) with +Y up, so the camera looks
		// down -Z.
		cameraConfig.first = new CameraConfig(betterHalf,
				betterHalf, betterOne);
		cameraConfig.second = new CameraConfig(betterHalf,
				betterHalf, betterZero);
		cameraConfig.third = new CameraConfig(betterZero,
				betterOne, betterZero);
		this.cameraConfig = cameraConfig;
		SharedPreferences pref = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context),
				Context.MODE_PRIVATE);
		String pattern = pref.getString("preference_pattern_key", "fibre");
		if (pattern == null) pattern = "fibre";
		String vertexShaderSrc = AssetUtils.readAssetText(context, "shaders/common.vert");
		String fragmentShaderSrc = loadFragmentShader(pattern);
		program = new ShaderProgram(vertexShaderSrc, fragmentShaderSrc);
		applyTintColors();
		// Load pointer preference
		showPointer = pref.getBoolean("preference_show_pointer_key", true);
	}

	public final String loadFragmentShader(String pattern)
	{
		String filePath = "shaders/" + pattern + ".frag";
		return AssetUtils.readAssetText(context, filePath);
	}

	/**
	 * Request a pattern change; the new shader is compiled on the next frame.
	 */
	public final void setPattern(String pattern)
	{
		String newFrag = loadFragmentShader(pattern);
		String msg = "pattern=" + pattern + ", fragLength=" + newFrag.length();
		Log.d("MainRenderer", "LucidLW | " + ("requestPatternChange | " + msg));
		String vertSrc = AssetUtils.readAssetText(context, "shaders/common.vert");
		program.pendingSources.set(new Pair<>(vertSrc, newFrag));
		CleanupTask.log(program, "requestShaderUpdate", "update queued");
	}

	/**
	 * Alpha is dropped. Example: 0xFF8080 gives (1.0, 0.502, 0.502).
	 */
	public static float[] colorToRgb(int color)
	{
		return new float[] {Color.red(color) / 255.0f,
				Color.green(color) / 255.0f,
				Color.blue(color) / 255.0f};
	}

	public final void applyTintColors()
	{
		Context ctx = context;
		SharedPreferences pref = ctx.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(ctx),
				Context.MODE_PRIVATE);
		// The defaults are packed ARGB ints stored as signed values.
		float[] tint = colorToRgb(pref.getInt("preference_tint_color_key", -7811841));
		ShaderProgram p = program;
		p.tint = tint;
		p.tint2 = colorToRgb(pref.getInt("preference_tint_color_2_key", -16760704));
		p.tint3 = colorToRgb(pref.getInt("preference_tint_color_3_key", -40816));
	}

	@Override public final void onDrawFrame(GL10 gl)
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// Query actual viewport every frame
		int[] viewport = new int[4];
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
		// A zero-sized viewport is ignored, so the last known size is kept.
		if (viewport[2] > 0 && viewport[3] > 0)
		{
			viewWidth = viewport[2];
			viewHeight = viewport[3];
		}
		// Apply viewport before drawing
		if (viewWidth > 0 && viewHeight > 0)
		{
			GLES20.glViewport(0, 0, viewWidth, viewHeight);
		}

		// Recompile pending shader sources
		if (program.pendingSources.get() != null)
		{
			// getAndSet takes the request and clears it in one step. A request queued from another
			// thread at this point is therefore applied once and not lost.
			Pair entry = (Pair) program.pendingSources.getAndSet(null);
			if (entry != null)
			{
				String newVertSrc = (String) entry.first;
				String newFragSrc = (String) entry.second;
				CleanupTask.log(program, "recompileShader", "fragLen=" + newFragSrc.length());
				// A true result means the compile failed. The default sources are tried next, and
				// if those fail too, only a log entry is written.
				boolean fail = program.compile(newVertSrc, newFragSrc);
				if (fail)
				{
					CleanupTask.log(program, "recompileShader", "falling back to default shader");
					boolean stillfail = program.compile(program.defaultVertexSource,
							program.defaultFragmentSource);
					if (stillfail)
					{
						CleanupTask.log(program, "recompileShader",
								"Could not fallback to default shader");
					}
				}
			}
		}

		// Pointer age in shader time, -1 when the pointer is not shown
		float pAge = (showPointer && pointerDownTime >= 0f)
				? time - pointerDownTime
				: -1.0f;
		ShaderProgram p = program;
		GLES20.glUseProgram(p.programId);
		GLES20.glEnableVertexAttribArray(p.positionHandle);
		// A negative handle means the shader has no texcoord attribute, so that attribute is
		// skipped.
		if (p.texCoordHandle >= 0)
		{
			GLES20.glEnableVertexAttribArray(p.texCoordHandle);
		}
		GLES20.glUniform1f(p.timeHandle, time);
		GLES20.glUniform1f(p.widthHandle, viewWidth);
		GLES20.glUniform1f(p.heightHandle, viewHeight);
		GLES20.glUniform3f(p.tintHandle, p.tint[0], p.tint[1], p.tint[2]);
		GLES20.glUniform3f(p.tint2Handle, p.tint2[0], p.tint2[1], p.tint2[2]);
		// tint3 is optional, and shaders without it skip this uniform.
		if (p.tint3Handle >= 0)
		{
			GLES20.glUniform3f(p.tint3Handle, p.tint3[0], p.tint3[1], p.tint3[2]);
		}
		GLES20.glUniform2f(p.pointerHandle, pointerX, pointerY);
		GLES20.glUniform1f(p.pointerAgeHandle, pAge);

		for (QuadShape card : (List<QuadShape>) patternTiles)
		{
			GLES20.glVertexAttribPointer(program.positionHandle, 3,
					GLES20.GL_FLOAT, false,
					card.stride, card.vertices);
			int t = program.texCoordHandle;
			if (t >= 0 && card.texCoords != null)
			{
				GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT,
						false, 2 * 4, card.texCoords);
			}
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, card.vertexCount);
		}
		GLES20.glDisableVertexAttribArray(program.positionHandle);
		int t = program.texCoordHandle;
		if (t >= 0)
		{
			GLES20.glDisableVertexAttribArray(t);
		}
		GLES20.glUseProgram(0);

		// Time advances 0.03 per frame regardless of frame rate. It wraps to 0 after about 333,000
		// frames, which makes the animation jump.
		time += 0.03f;
		if (time > 10000.0f)
		{
			time = 0;
		}
	}

	@Override public final void onSurfaceChanged(GL10 gl, int width, int height)
	{
		GLES20.glClearColor(0f, 0f, 0f, 1f);

		// Set viewport
		GLES20.glViewport(0, 0, width, height);

		// Store dimensions for use on the GL thread
		viewWidth = width;
		viewHeight = height;

		// Create patternTiles as a plain list of quads for custom shader rendering:
		// two triangles covering the viewport
		QuadShape card = new QuadShape();
		// Vertex buffer
		FloatBuffer vb = QuadShape.sharedVertices;
		// The buffers are static and built once, then shared by all renderers. The coordinates of
		// ±2 reach past clip space (-1 to 1), so the two triangles cover the whole viewport.
		if (vb == null) {
			// position = { x, y, z }
			float[] vertexData = new float[] {
					2f, -2f, 0.0f,
					2f, 2f, 0.0f,
					-2f, 2f, 0.0f,

					-2f, 2f, 0.0f,
					-2f, -2f, 0.0f,
					2f, -2f, 0.0f
			};
			QuadShape.sharedValueCount = vertexData.length;

			// initialize vertex byte buffer for shape coordinates
			ByteBuffer bb = ByteBuffer.allocateDirect(
					// (number of coordinate values * 4 bytes per float)
					vertexData.length * 4);
			// use the device hardware's native byte order
			bb.order(ByteOrder.nativeOrder());

			// create a floating point buffer from the ByteBuffer
			vb = bb.asFloatBuffer();
			// add the coordinates to the FloatBuffer
			vb.put(vertexData);
			// set the buffer to read the first coordinate
			((Buffer) vb).position(0);
			QuadShape.sharedVertices = vb;
		}
		((Buffer) vb).position(0);
		card.vertices = QuadShape.sharedVertices;

		// Texcoord buffer
		FloatBuffer tb = QuadShape.sharedTexCoords;
		if (tb == null) {
			// texcoord = { u, v }
			float[] textureData = new float[] {
					1f, 0f,

					1f, 1f,

					0f, 1f,

					0f, 1f,

					0f, 0f,

					1f, 0f
			};

			// initialize byte buffer for texture coordinates
			ByteBuffer bb = ByteBuffer.allocateDirect(
					// (number of coordinate values * 4 bytes per float)
					textureData.length * 4);
			// use the device hardware's native byte order
			bb.order(ByteOrder.nativeOrder());

			// create a floating point buffer from the ByteBuffer
			tb = bb.asFloatBuffer();
			// add the coordinates to the FloatBuffer
			tb.put(textureData);
			// set the buffer to read the first coordinate
			((Buffer) tb).position(0);
			QuadShape.sharedTexCoords = tb;
		}
		((Buffer) tb).position(0);
		card.texCoords = QuadShape.sharedTexCoords;

		// 3 floats of 4 bytes per vertex
		card.stride = 3 * 4;
		// 18 floats / 3 = 6 vertices, which makes two triangles.
		card.vertexCount = QuadShape.sharedValueCount / 3;
		patternTiles = Collections.singletonList(card);

		// Initialize MVP matrix
		Matrix.orthoM(projectionMatrix, 0, -1, +1, -1, +1, -1, 100);
		Matrix.setIdentityM(viewMatrix, 0);
		CameraConfig cc = cameraConfig;
		CameraConfig eye = (CameraConfig) cc.first;
		CameraConfig at = (CameraConfig) cc.second;
		CameraConfig up = (CameraConfig) cc.third;
		Matrix.setLookAtM(viewMatrix, 0,
				(float) eye.first, (float) eye.second, (float) eye.third,
				(float) at.first, (float) at.second, (float) at.third,
				(float) up.first, (float) up.second, (float) up.third);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0,
				viewMatrix, 0);
	}

	/**
	 * A new GL context loses the old program. The shader is recompiled from the saved pattern, not
	 * from any pending request, and time starts again from 0.
	 */
	@Override public final void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Recompile shader for new GL context
		Context ctx = context;
		SharedPreferences pref = ctx.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(ctx),
				Context.MODE_PRIVATE);
		String pattern = pref.getString("preference_pattern_key", "fibre");
		if (pattern == null) pattern = "fibre";
		String vertexShaderSrc = AssetUtils.readAssetText(ctx, "shaders/common.vert");
		String fragmentShaderSrc = loadFragmentShader(pattern);
		program.compile(vertexShaderSrc, fragmentShaderSrc);
		// Restore tint color uniforms on new GL context
		applyTintColors();
		time = 0;
	}
}
