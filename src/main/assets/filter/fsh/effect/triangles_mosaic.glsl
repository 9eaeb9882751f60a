precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 size = vec2(24.0) / iResolution.xy;
    vec2 cell = floor(textureCoordinate / size);
    vec2 f = fract(textureCoordinate / size);
    // Each square splits along its diagonal; each half takes the colour at its centroid.
    vec2 centroid = f.x > f.y ? vec2(2.0, 1.0) / 3.0 : vec2(1.0, 2.0) / 3.0;
    gl_FragColor = texture2D(sTexture, (cell + centroid) * size);
}
