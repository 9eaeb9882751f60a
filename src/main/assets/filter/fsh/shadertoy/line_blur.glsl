precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform vec2 center;
uniform float tiltHeight;

void main() {
    vec2 uv = textureCoordinate;
    // Sharp inside the band of tiltHeight around center.y, blurrier further out.
    float amount = clamp((abs(uv.y - center.y) - tiltHeight * 0.5) / (tiltHeight * 0.5), 0.0, 1.0);
    vec2 o = 3.0 * amount / iResolution.xy;
    vec4 sum = vec4(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture2D(sTexture, uv + vec2(float(x), float(y)) * o);
        }
    }
    gl_FragColor = sum / 25.0;
}
