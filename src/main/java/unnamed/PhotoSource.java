/*
 * Names the two photo sources: camera capture or gallery pick.
 */
package unnamed;

public enum PhotoSource {
    CAMERA,
    GALLERY
}
