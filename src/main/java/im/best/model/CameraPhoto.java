/*
 * Holds one photo being composed: its original and filtered bitmaps, text lines, filter, topic,
 * PK, emotion, theme, music and two completion flags. setOriginalPhoto stores the bitmap as both
 * original and filtered, then starts a SaveBitmapThread that writes it through saveBitmapToFile
 * and puts the resulting path in originalUri. getOriginalPhoto reads that path back through Glide
 * when the bitmap field is null, so the file path and the in-memory bitmap are two views of the
 * same photo. The three text setters turn an empty string into null.
 */
package im.best.model;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;

import im.best.app.BestApplication;
import im.best.common.util.DisplayUtil;
import im.best.settings.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class CameraPhoto {
    /**
     * Package-private so SaveBitmapThread can assign it from its background thread;
     * getOriginalPhoto loads from this path.
     */
    String originalUri;

    private Bitmap originalPhoto;
    /**
     * Starts as the same bitmap as originalPhoto when setOriginalPhoto runs, and is replaced only
     * through setFilterPhoto.
     */
    private Bitmap filterPhoto;
    private String title;
    private String subtitle;
    private String text;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int width;
    private int height;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;

    private int filterId;
    private String topicId;
    private String pkedPhotoId;
    private String pkedPhotoUUId;
    private String pkedPhotoOwnerNickname;
    private int emotionId;
    private int themeId;
    private MusicListItem music;
    private int source;
    private String songFilePath;
    private String photoId;
    /**
     * Both completion flags start true and change only through their setters.
     */
    private boolean IS_PHOTO_COMPLETE = true;
    private boolean IS_MUSIC_COMPLETE = true;

    /**
     * When the bitmap field is null, loads originalUri through Glide into a square as wide as the
     * screen and blocks the calling thread until it finishes. For a 1080-pixel-wide screen it
     * requests 1080 x 1080. The result is cached in the field; on interruption or load failure the
     * trace is printed and null is returned.
     */
    public Bitmap getOriginalPhoto() {
        if (originalPhoto == null) {
            int px = DisplayUtil.getScreenWidth(BestApplication.getInstance());
            try {
                originalPhoto = Glide.with(BestApplication.getInstance()).load(originalUri).asBitmap().into(px, px).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return originalPhoto;
    }

    /**
     * Returns the field as it stands and never starts a load, unlike getOriginalPhoto.
     */
    public Bitmap getOriginalPhotoNormal() {
        return originalPhoto;
    }

    /**
     * Looks only at the bitmap fields, so it is false when just originalUri is known.
     */
    public boolean hasPhoto() {
        return originalPhoto != null || filterPhoto != null;
    }

    /**
     * Each call starts a new thread and writes a new temporary file. A null bitmap makes compress
     * throw inside saveBitmapToFile, which then returns null, leaving originalUri null.
     */
    public void setOriginalPhoto(final Bitmap originalPhoto) {
        this.originalPhoto = originalPhoto;
        this.filterPhoto = originalPhoto;
        new SaveBitmapThread(this, originalPhoto).start();
    }

    public Bitmap getFilterPhoto() {
        return filterPhoto;
    }

    public void setFilterPhoto(Bitmap filterPhoto) {
        this.filterPhoto = filterPhoto;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The argument must not be null, since equals is called on it; "" is stored as null so an
     * empty title reads the same as an unset one.
     */
    public void setTitle(String title) {
        this.title = title;
        if (this.title.equals("")) {
            this.title = null;
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Same rule as setTitle: null input throws, "" becomes null.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (this.subtitle.equals("")) {
            this.subtitle = null;
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Same rule as setTitle: null input throws, "" becomes null.
     */
    public void setText(String text) {
        this.text = text;
        if (this.text.equals(""))
            this.text = null;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPkedPhotoId() {
        return pkedPhotoId;
    }

    public void setPkedPhotoId(String pkedPhotoId) {
        this.pkedPhotoId = pkedPhotoId;
    }

    public String getPkedPhotoOwnerNickname() {
        return pkedPhotoOwnerNickname;
    }

    public void setPkedPhotoOwnerNickname(String pkedPhotoOwnerNickname) {
        this.pkedPhotoOwnerNickname = pkedPhotoOwnerNickname;
    }

    public int getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(int emotionId) {
        this.emotionId = emotionId;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public MusicListItem getMusic() {
        return music;
    }

    public void setMusic(MusicListItem music) {
        this.music = music;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setSongFilePath(String songFilePath) {
        this.songFilePath = songFilePath;
    }

    public String getSongFilePath() {
        return songFilePath;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    /**
     * Reads the photo completion flag, which starts true.
     */
    public boolean IS_PHOTO_COMPLETE() {
        return IS_PHOTO_COMPLETE;
    }

    public void setIS_PHOTO_COMPLETE(boolean IS_PHOTO_COMPLETE) {
        this.IS_PHOTO_COMPLETE = IS_PHOTO_COMPLETE;
    }

    public boolean IS_MUSIC_COMPLETE() {
        return IS_MUSIC_COMPLETE;
    }

    public void setIS_MUSIC_COMPLETE(boolean IS_MUSIC_COMPLETE) {
        this.IS_MUSIC_COMPLETE = IS_MUSIC_COMPLETE;
    }

    /**
     * Leaves out originalUri, width, height, tag and pkedPhotoUUId; bitmaps print through Bitmap's
     * own toString.
     */
    @Override
    public String toString() {
        return "CameraPhoto{" +
                "originalPhoto=" + originalPhoto +
                ", filterPhoto=" + filterPhoto +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", text='" + text + '\'' +
                ", filterId=" + filterId +
                ", topicId='" + topicId + '\'' +
                ", pkedPhotoId='" + pkedPhotoId + '\'' +
                ", pkedPhotoOwnerNickname='" + pkedPhotoOwnerNickname + '\'' +
                ", emotionId=" + emotionId +
                ", themeId=" + themeId +
                ", music=" + music +
                ", source=" + source +
                ", songFilePath='" + songFilePath + '\'' +
                ", photoId='" + photoId + '\'' +
                '}';
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPkedPhotoUUId() {
        return pkedPhotoUUId;
    }

    public void setPkedPhotoUUId(String pkedPhotoUUId) {
        this.pkedPhotoUUId = pkedPhotoUUId;
    }

    /**
     * Writes the bitmap into the temporary folder under a millisecond-timestamp name and returns
     * the full path, or null on any exception, with nothing logged on that path.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        BufferedOutputStream bos = null;
        String file = AppConfig.storageDir + AppConfig.tempDirName + "/" + System.currentTimeMillis() + ".jpg";
        try {
            File jpgfile = new File(file);
            // Cuts the path at its last separator to get the folder, e.g. ".../tmp/123.jpg" gives
            // ".../tmp".
            String fileFolderStr = file.substring(0, file.lastIndexOf(File.separator));
            File fileFolder = new File(fileFolderStr);

            // The result of mkdirs is not checked; if the folder still cannot be made,
            // createNewFile or the stream throws and the method returns null.
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }

            jpgfile.createNewFile();

            bos = new BufferedOutputStream(new FileOutputStream(jpgfile));
            // Encodes the pixels as PNG into the buffered stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.close();
            // Clearing bos after a successful close tells the finally block there is nothing left
            // to close.
            bos = null;

            return file;
        } catch (Exception e) {
            // Also covers a NullPointerException from a null bitmap; any partly created file is
            // left in place.
            return null;
        } finally {
            // bos is still set only when the write did not finish; a failure on this close is
            // only logged.
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Log.e("save file error", e.getMessage(), e);
                }
            }
        }
    }

}
