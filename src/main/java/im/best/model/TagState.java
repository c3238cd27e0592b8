/*
 * Holds one tag's two coordinate pairs, which start at -1, plus a style and three slots of tag id,
 * title text and input text. resetTag clears the three slots to 0 or null but keeps the
 * coordinates and style; toString prints only the four coordinates.
 */
package im.best.model;

public class TagState {
    public float pxX = -1, pxY = -1;
    public float pcX = -1, pcY = -1;
    public int style;
    public int tag1, tag2, tag3;
    public String title1Text, title2Text, title3Text;
    public String input1Text, input2Text, input3Text;

    public void resetTag(){
        tag1 = 0;
        tag2 = 0;
        tag3 = 0;
        title1Text = null;
        title2Text = null;
        title3Text = null;
        input1Text = null;
        input2Text = null;
        input3Text = null;
    }

    @Override
    public String toString() {
        return "pxX=" + pxX + ", pxY=" +pxY + ", pcX=" + pcX + ", pcY=" + pcY;
    }
}
