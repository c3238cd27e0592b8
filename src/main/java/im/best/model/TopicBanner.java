/*
 * Plain holder for a topic banner: title, topic id, image URL and link.
 */
package im.best.model;

public class TopicBanner {

    public String title;
    public String topic_id;
    public String img_url;
    public String link;
}
