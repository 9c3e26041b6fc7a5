/*
 * Holds vertex and texture-coordinate buffers and counts for a quad, with static shared buffers
 * alongside the per-instance ones. equals, hashCode and toString use only fixed values and ignore
 * every field.
 */
package unnamed;

import java.nio.FloatBuffer;

public final class QuadShape {
   public static FloatBuffer sharedVertices;
   public static FloatBuffer sharedTexCoords;
   public static int sharedValueCount;
   public FloatBuffer vertices;
   public FloatBuffer texCoords;
   public int vertexCount;
   public int texCoordCount;
   public int stride;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof QuadShape)) {
         return false;
      } else {
         // Each literal is compared with itself, so any two QuadShape instances are equal, which
         // matches the constant hashCode below.
         return Float.compare(2.0f, 2.0f) == 0
            && Float.compare(2.0f, 2.0f) == 0
            && Float.compare(0.0f, 0.0f) == 0
            && Float.compare(0.0f, 0.0f) == 0;
      }
   }

   @Override
   public final int hashCode() {
      int hash = Float.hashCode(2.0f);
      int scaled = hash * 31;
      hash = scaled + Float.hashCode(2.0f);
      scaled = hash * 31;
      hash = scaled + Float.hashCode(0.0f);
      scaled = hash * 31;
      return scaled + Float.hashCode(0.0f);
   }

   @Override
   public final String toString() {
      return "QuadShape(scaleX=2.0, scaleY=2.0, offsetX=0.0, offsetY=0.0)";
   }
}
