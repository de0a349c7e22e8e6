/*
 * Copies the CAM16 viewing-condition parameters of the materialkolor library's default conditions
 * into public final fields. The copy is made once, in the DEFAULT instance that colour code reads.
 */
package unnamed;

/**
 * The CAM16 viewing conditions that Hct reads, taken from material-color-utilities' default
 * conditions (sRGB, average surround, 50% grey background).
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT =
            new ViewingConditions(com.materialkolor.hct.ViewingConditions.Companion.getDEFAULT());

    public final double n;
    public final double aw;
    public final double nbb;
    public final double ncb;
    public final double c;
    public final double nc;
    public final double[] rgbD;
    public final double fl;
    public final double flRoot;
    public final double z;

    /**
     * The constructor is private, so DEFAULT is the only instance; each field is read once from
     * the library object when the class initialises.
     */
    private ViewingConditions(com.materialkolor.hct.ViewingConditions conditions) {
        this.n = conditions.getN();
        this.aw = conditions.getAw();
        this.nbb = conditions.getNbb();
        this.ncb = conditions.getNcb();
        this.c = conditions.getC();
        this.nc = conditions.getNc();
        this.rgbD = conditions.getRgbD();
        this.fl = conditions.getFl();
        this.flRoot = conditions.getFlRoot();
        this.z = conditions.getZ();
    }
}
