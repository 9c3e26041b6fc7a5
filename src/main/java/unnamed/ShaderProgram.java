package unnamed;

import android.opengl.GLES20;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The GL program of the live ("Fibre") wallpaper: compiled from a vertex and a fragment shader, with
 * the handles of its attributes and uniforms and the three tint colours (RGB 0..1) it is drawn with.
 * Shaders use: attribute aPosition (vec3), aTexCoord (vec2, optional); uniforms uTime, uWidth,
 * uHeight (float), uTint, uTint2, uTint3 (vec3; uTint3 optional), uPointer (vec2), uPointerAge (float).
 * The program is built on the GL thread (compile, from onSurfaceCreated); a recompile requested
 * from another thread waits in pendingSources for the GL thread.
 */
public final class ShaderProgram {
    public final String defaultVertexSource;
    public final String defaultFragmentSource;
    public final AtomicReference pendingSources = new AtomicReference();
    public int programId;
    public int positionHandle;
    public int texCoordHandle;
    public int timeHandle;
    public int widthHandle;
    public int heightHandle;
    public int tintHandle;
    public int tint2Handle;
    public int tint3Handle;
    public int pointerHandle;
    public int pointerAgeHandle;
    public float[] tint = {1f, 1f, 1f};
    public float[] tint2 = {1f, 1f, 1f};
    public float[] tint3 = {1f, 1f, 1f};

    public ShaderProgram(String vertexSource, String fragmentSource) {
        this.defaultVertexSource = vertexSource;
        this.defaultFragmentSource = fragmentSource;
    }

    /** Builds the program from the two sources; returns true when compiling or linking failed. */
    public boolean compile(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return true;
        }
        int id = GLES20.glCreateProgram();
        GLES20.glAttachShader(id, vertex);
        GLES20.glAttachShader(id, fragment);
        GLES20.glLinkProgram(id);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w("ShaderProgram", "link failed: " + GLES20.glGetProgramInfoLog(id));
            GLES20.glDeleteProgram(id);
            return true;
        }
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
        }
        programId = id;
        positionHandle = GLES20.glGetAttribLocation(id, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(id, "aTexCoord");
        timeHandle = GLES20.glGetUniformLocation(id, "uTime");
        widthHandle = GLES20.glGetUniformLocation(id, "uWidth");
        heightHandle = GLES20.glGetUniformLocation(id, "uHeight");
        tintHandle = GLES20.glGetUniformLocation(id, "uTint");
        tint2Handle = GLES20.glGetUniformLocation(id, "uTint2");
        tint3Handle = GLES20.glGetUniformLocation(id, "uTint3");
        pointerHandle = GLES20.glGetUniformLocation(id, "uPointer");
        pointerAgeHandle = GLES20.glGetUniformLocation(id, "uPointerAge");
        return false;
    }

    private static int loadShader(int type, String source) {
        if (source == null) {
            return 0;
        }
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w("ShaderProgram", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
