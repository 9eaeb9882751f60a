precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;

void main() {
    vec2 uv = textureCoordinate;
    uv.x += 0.01 * sin(uv.y * 20.0 + iGlobalTime * 2.0);
    uv.y += 0.01 * cos(uv.x * 20.0 + iGlobalTime * 2.0);
    gl_FragColor = texture2D(sTexture, uv);
}
