precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    float l = dot(texture2D(sTexture, textureCoordinate).rgb, vec3(0.299, 0.587, 0.114));
    vec2 p = textureCoordinate * iResolution.xy;
    float ink = 0.0;
    // Darker areas get more stroke directions.
    if (l < 0.8 && mod(p.x + p.y, 10.0) < 1.0) ink = 1.0;
    if (l < 0.6 && mod(p.x - p.y, 10.0) < 1.0) ink = 1.0;
    if (l < 0.4 && mod(p.x + p.y - 5.0, 10.0) < 1.0) ink = 1.0;
    if (l < 0.2 && mod(p.x - p.y - 5.0, 10.0) < 1.0) ink = 1.0;
    gl_FragColor = vec4(vec3(1.0 - ink), 1.0);
}
