precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 size = vec2(8.0) / iResolution.xy;
    vec2 f = floor(fract(textureCoordinate / size) * 8.0);
    vec3 c = texture2D(sTexture, (floor(textureCoordinate / size) + 0.5) * size).rgb;
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    // Glyphs from light to dark: blank, '.', '-', '+', '#'.
    float ink = 0.0;
    if (l < 0.8 && f.x > 2.0 && f.x < 5.0 && f.y > 5.0 && f.y < 7.0) ink = 1.0;
    if (l < 0.6 && f.y > 3.0 && f.y < 5.0 && f.x > 0.0 && f.x < 7.0) ink = 1.0;
    if (l < 0.4 && f.x > 2.0 && f.x < 5.0 && f.y > 0.0 && f.y < 7.0) ink = 1.0;
    if (l < 0.2 && (mod(f.x, 3.0) < 1.0 || mod(f.y, 3.0) < 1.0)) ink = 1.0;
    gl_FragColor = vec4(vec3(ink) * c, 1.0);
}
