precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    // Distances in widths, so the ball stays round.
    vec2 aspect = vec2(1.0, iResolution.y / iResolution.x);
    vec2 p = (textureCoordinate - 0.5) * aspect;
    float r = length(p);
    float radius = 0.3;
    vec2 uv = textureCoordinate;
    if (r < radius) {
        uv = 0.5 + p * (0.5 + 0.5 * r / radius) / aspect;
    }
    gl_FragColor = texture2D(sTexture, uv);
}
