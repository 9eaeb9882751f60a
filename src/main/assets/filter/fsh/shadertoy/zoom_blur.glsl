precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform vec2 center;
uniform float radius;
uniform float ratio;

void main() {
    vec2 uv = textureCoordinate;
    vec2 dir = uv - center;
    // ratio (height / width) keeps the sharp area round on screen.
    float dist = length(vec2(dir.x, dir.y * ratio));
    float amount = clamp((dist - radius * 0.5) / (radius * 0.5), 0.0, 1.0);
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 12; i++) {
        sum += texture2D(sTexture, uv - dir * (float(i) * 0.012 * amount));
    }
    gl_FragColor = sum / 12.0;
}
