precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
// crisp.idx: tone curves, 256 x 1. crisp.dat: colour map by brightness, 256 x 1.
uniform sampler2D sTexture1;
uniform sampler2D sTexture2;

// S-curve contrast, a little more saturation.
void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    vec3 c = vec3(texture2D(sTexture1, vec2(color.r, 0.5)).r, texture2D(sTexture1, vec2(color.g, 0.5)).g,
            texture2D(sTexture1, vec2(color.b, 0.5)).b);
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    c = mix(vec3(l), c, 1.2);
    c = mix(c, texture2D(sTexture2, vec2(l, 0.5)).rgb, 0.0);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
