package im.best.event;

/**
 * Posted on EventBus by GoodsInputSearchActivity when a tag value is chosen; SetGoodsActivity
 * receives it. type is the searched tag ("brand" or "nation"). With one value only, text is that
 * first-level value; with two, firstText is the brand or nation and text the goods or city.
 */
public class ShareEvent {
    public String type;
    public String firstText;
    public String tagValue;
    public String text;

    public ShareEvent(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public ShareEvent(String type, String firstText, String tagValue, String text) {
        this.type = type;
        this.firstText = firstText;
        this.tagValue = tagValue;
        this.text = text;
    }
}
