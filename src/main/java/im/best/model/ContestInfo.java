/*
 * Contest data extending BaseItem with initiator details, participant count, begin and end times,
 * a description, and prize and prize uuid arrays, mostly held as strings.
 */
package im.best.model;

public class ContestInfo extends BaseItem{

    public String initiator_avatar_id;
    public String initiator_id;
    public String initiator_name;
    public String participator_count;
    public String photo_uuid;
    public String time_begin;
    public String time_end;
    public String[] prizes;
    public String[] prizes_uuid;
    public String description;

}
