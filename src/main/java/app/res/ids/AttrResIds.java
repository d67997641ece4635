/*
 * Holds two groups of ids. The first is the attrSet fields, all but attrSetSix assigned in the
 * static block. The second is a set of ids copied from the app's R.array class by field
 * initializers that run after that block.
 */
package app.res.ids;

public final class AttrResIds
{
    /**
     * Declarations are in alphabetical order by name, while the values assigned below follow
     * numeric order, One through Fourteen.
     */
    public static final int attrSetEight;
    public static final int attrSetEightSubOne;
    public static final int attrSetEleven;
    public static final int attrSetElevenSubOne;
    public static final int attrSetFive;
    public static final int attrSetFiveSubOne;
    public static final int attrSetFour;
    public static final int attrSetFourteen;
    public static final int attrSetFourteenSubOne;
    public static final int attrSetNine;
    public static final int attrSetNineSubOne;
    public static final int attrSetOne;
    public static final int attrSetOneSubOne;
    public static final int attrSetOneSubTwo;
    public static final int attrSetSeven;
    public static final int attrSetSevenSubOne;
    public static final int attrSetSevenSubTwo;
    /**
     * The only attrSet field fixed at its declaration; as a compile-time constant it is inlined
     * into callers, and reading it does not trigger the static block. Its value 2130903051 sits in
     * the run between attrSetFiveSubOne and attrSetSixSubOne.
     */
    public static final int attrSetSix = 2130903051;
    /**
     * Blank finals like this one must be assigned exactly once in the static block or compilation
     * fails, so adding a field here means adding its assignment below.
     */
    public static final int attrSetSixSubOne;
    public static final int attrSetTen;
    public static final int attrSetTenSubOne;
    public static final int attrSetThirteen;
    public static final int attrSetThirteenSubOne;
    public static final int attrSetThree;
    public static final int attrSetThreeSubOne;
    public static final int attrSetTwelve;
    public static final int attrSetTwelveSubOne;
    public static final int attrSetTwo;

    static {
        // Values run without gaps from 2130903042 to 2130903069 in the order listed, each SubOne
        // or SubTwo taking the numbers right after its base field; attrSetSix's value is the one
        // omitted here.
        attrSetOne = 2130903042;
        attrSetOneSubOne = 2130903043;
        attrSetOneSubTwo = 2130903044;
        attrSetTwo = 2130903045;
        attrSetThree = 2130903046;
        attrSetThreeSubOne = 2130903047;
        attrSetFour = 2130903048;
        attrSetFive = 2130903049;
        attrSetFiveSubOne = 2130903050;
        attrSetSixSubOne = 2130903052;
        attrSetSeven = 2130903053;
        attrSetSevenSubOne = 2130903054;
        attrSetSevenSubTwo = 2130903055;
        attrSetEight = 2130903056;
        attrSetEightSubOne = 2130903057;
        attrSetNine = 2130903058;
        attrSetNineSubOne = 2130903059;
        attrSetTen = 2130903060;
        attrSetTenSubOne = 2130903061;
        attrSetEleven = 2130903062;
        attrSetElevenSubOne = 2130903063;
        attrSetTwelve = 2130903064;
        attrSetTwelveSubOne = 2130903065;
        attrSetThirteen = 2130903066;
        attrSetThirteenSubOne = 2130903067;
        attrSetFourteen = 2130903068;
        attrSetFourteenSubOne = 2130903069;
    }
    /**
     * These initializers run after the static block in textual order, and each field takes the
     * value of the R.array field with the same name.
     */
    public static final int armnTvrf = com.drabedex.a6w.R.array.armnTvrf;
    public static final int armnTvrfBbrldovChpfya = com.drabedex.a6w.R.array.armnTvrfBbrldovChpfya;
    public static final int armnTvrfBbrldovChpfyaVfmubq = com.drabedex.a6w.R.array.armnTvrfBbrldovChpfyaVfmubq;
    public static final int armnTvrfVxjjdc = com.drabedex.a6w.R.array.armnTvrfVxjjdc;
    public static final int cvgyTbEyeoaxroSbjen = com.drabedex.a6w.R.array.cvgyTbEyeoaxroSbjen;
    public static final int cvgyTbEyeoaxroSbjenViyzfs = com.drabedex.a6w.R.array.cvgyTbEyeoaxroSbjenViyzfs;
    public static final int ebfourTzpb = com.drabedex.a6w.R.array.ebfourTzpb;
    public static final int ebfourTzpbVpkema = com.drabedex.a6w.R.array.ebfourTzpbVpkema;
    public static final int fblewhyTymc = com.drabedex.a6w.R.array.fblewhyTymc;
    public static final int fblewhyTymcVzvcmb = com.drabedex.a6w.R.array.fblewhyTymcVzvcmb;
    public static final int fncmbUsjt = com.drabedex.a6w.R.array.fncmbUsjt;
    public static final int frcapgUoiq = com.drabedex.a6w.R.array.frcapgUoiq;
    public static final int nkylkvxf135 = com.drabedex.a6w.R.array.nkylkvxf135;
    public static final int nkylkvxf135Vzvcmb = com.drabedex.a6w.R.array.nkylkvxf135Vzvcmb;
    public static final int nkylkvxf5 = com.drabedex.a6w.R.array.nkylkvxf5;
    public static final int nkylkvxf5Vyatoa = com.drabedex.a6w.R.array.nkylkvxf5Vyatoa;
    public static final int nkylkvxfTfkt = com.drabedex.a6w.R.array.nkylkvxfTfkt;
    public static final int nkylkvxfTfktVktcnf = com.drabedex.a6w.R.array.nkylkvxfTfktVktcnf;
}
