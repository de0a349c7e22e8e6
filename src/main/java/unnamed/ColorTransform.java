/*
 * Converts a packed color from one color space to another through a connection space, optionally
 * scaling the intermediate x, y, z values per channel. The four-argument constructor derives the
 * three spaces and the scale from a source, a destination and an intent. convert reads the four
 * channels and asks the connection space for x, y and z. It multiplies them by the scale when one
 * exists, then lets the destination space build the result from x, y, z, alpha and the stored
 * sourceSpace.
 */
package unnamed;

public class ColorTransform {
  public final ColorSpaceDef sourceSpace;

  public final ColorSpaceDef connectionSpace;

  public final ColorSpaceDef destinationSpace;

  public final float[] scale;

  public ColorTransform(ColorSpaceDef source, ColorSpaceDef destination, int intent) {
    // The arguments go to sourceSpace, connectionSpace, destinationSpace and scale in that order:
    // the destination unchanged, the adapted source, the adapted destination, then the computed
    // scale.
    this(destination, adaptIfRgb(source), adaptIfRgb(destination), computeScale(source, destination, intent));
  }

  private static ColorSpaceDef adaptIfRgb(ColorSpaceDef space) {
    // A space is chromatically adapted only when its model matches the one tested here; any other
    // space is returned unchanged.
    return ColorModels.sameModel(space.modelId, 12884901888L) ? ChromaticAdapter.adapt(space) : space;
  }

  // For intent 3, scale by the white point ratio when exactly one of the two spaces is RGB
  private static float[] computeScale(ColorSpaceDef source, ColorSpaceDef destination, int intent) {
    // Any intent other than 3 gives a null scale, so convert leaves x, y and z unscaled.
    if (intent != 3) {
      return null;
    }
    float[] reference = ColorModels.referenceWhite;
    boolean sourceRgb = ColorModels.sameModel(source.modelId, 12884901888L);
    boolean destinationRgb = ColorModels.sameModel(destination.modelId, 12884901888L);
    // No scale when both spaces are RGB or neither is; only a mixed pair gets one.
    if ((sourceRgb && destinationRgb) || (!sourceRgb && !destinationRgb)) {
      return null;
    }
    // The white point comes from whichever side is RGB, and the other side uses referenceWhite.
    // For example, with an RGB source, scale[i] = whitePoint.toXyz()[i] / referenceWhite[i].
    WhitePoint whitePoint = ((RgbSpace) (!sourceRgb ? destination : source)).whitePoint;
    float[] sourceWhite = sourceRgb ? whitePoint.toXyz() : reference;
    float[] destinationWhite = destinationRgb ? whitePoint.toXyz() : reference;
    return new float[]{sourceWhite[0] / destinationWhite[0], sourceWhite[1] / destinationWhite[1], sourceWhite[2] / destinationWhite[2]};
  }

  public ColorTransform(ColorSpaceDef sourceSpace, ColorSpaceDef connectionSpace, ColorSpaceDef destinationSpace, float[] scale) {
    this.sourceSpace = sourceSpace;
    this.connectionSpace = connectionSpace;
    this.destinationSpace = destinationSpace;
    this.scale = scale;
  }

  public long convert(long color) {
      float red = ColorValue.red(color);
      float green = ColorValue.green(color);
      float blue = ColorValue.blue(color);
      float alpha = ColorValue.alpha(color);

      ColorSpaceDef connectionSpace = this.connectionSpace;

      long xy = connectionSpace.toXy(red, green, blue);
      // toXy packs x into the high 32 bits and y into the low 32 bits as float bit patterns; they
      // are unpacked here.
      float nx = Float.intBitsToFloat((int) (xy >> 32));
      float ny = Float.intBitsToFloat((int) (xy & 0xffffffffL));
      float nz = connectionSpace.toZ(red, green, blue);

      float[] scale = this.scale;
      if (scale != null) {
          nx *= scale[0];
          ny *= scale[1];
          nz *= scale[2];
      }

      return destinationSpace.fromXyz(nx, ny, nz, alpha, sourceSpace);
  }
}
