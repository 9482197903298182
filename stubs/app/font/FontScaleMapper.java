// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.font;

public interface FontScaleMapper {
    float dpToSp(float value);

    float spToDp(float value);
}
