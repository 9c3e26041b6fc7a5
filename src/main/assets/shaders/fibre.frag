// Placeholder pattern: soft bands of the three tint colours drifting with time, lit around the pointer.
precision mediump float;
varying vec2 vTexCoord;
uniform float uTime;
uniform float uWidth;
uniform float uHeight;
uniform vec3 uTint;
uniform vec3 uTint2;
uniform vec3 uTint3;
uniform vec2 uPointer;
uniform float uPointerAge;

void main() {
    float band = 0.5 + 0.5 * sin(vTexCoord.y * 12.0 + vTexCoord.x * 4.0 + uTime);
    vec3 color = mix(uTint2, uTint, band);
    if (uPointerAge >= 0.0) {
        vec2 delta = (vTexCoord - uPointer) * vec2(uWidth / max(uHeight, 1.0), 1.0);
        color = mix(color, uTint3, exp(-dot(delta, delta) * 60.0) * exp(-uPointerAge));
    }
    gl_FragColor = vec4(color, 1.0);
}
