precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;

void main() {
    vec2 uv = textureCoordinate;
    float shift = 0.006 * sin(uv.y * 40.0 + iGlobalTime * 8.0) + 0.003 * sin(iGlobalTime * 31.0);
    vec4 color = texture2D(sTexture, uv);
    float r = texture2D(sTexture, uv + vec2(shift, 0.0)).r;
    float b = texture2D(sTexture, uv - vec2(shift, 0.0)).b;
    float scan = 0.85 + 0.15 * sin(uv.y * iResolution.y * 1.5);
    gl_FragColor = vec4(vec3(r, color.g, b) * scan, color.a);
}
