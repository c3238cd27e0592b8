package im.best.common.util;

import android.content.Context;
import android.content.Intent;

import im.best.ui.set.activity.WebViewActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRouter {

    public UrlRouter(Context context, String url) {
        Pattern httpPattern = Pattern.compile("^(http|https)://");
        Pattern bestPattern = Pattern.compile("^bestapp://");
        Matcher httpMatcher = httpPattern.matcher(url);
        Matcher bestMatcher = bestPattern.matcher(url);
        if (httpMatcher.find()) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, WebViewActivity.class);
            context.startActivity(intent);
            return;
        }
        if (bestMatcher.find()) {
            url = removeNthOccurrence(url, bestMatcher.group(0), 1);
            url = "http://" + url;
            URL urlObject = null;
            try {
                urlObject = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // A parse failure only prints the stack trace and ends routing.
            if (urlObject == null) {
                return;
            }
            String host = urlObject.getHost();
            String path = urlObject.getPath();
            switch (host) {
                case "topic":
                    // replace removes every slash, not just the leading one, so the path "/a/b"
                    // yields the id "ab".
                    new ActivityNavigator().requestTopicDesc(context, path.replace("/", ""));
                    break;
                case "user":
                    ActivityNavigator.openProfileByUserId(context, path.replace("/", ""));
                    break;
                case "photo":
                    ActivityNavigator.openPhotoDetail(context, path.replace("/", ""));
                    break;
                case "instagram":
                    new ActivityNavigator().requestImportStatus(context);
                    break;
                case "article":
                    new ActivityNavigator().requestArticleDetail(context, path.replace("/", ""));
                    break;
            }
        }
    }

    /**
     * Removes the n-th occurrence of ptrn. For n == 1 it cuts at the first index. Otherwise it
     * keeps the text up to and including the first character of the match and recurses on the rest
     * with n - 1. Example: ("a-b-c", "-", 2) keeps "a-" and recurses on "b-c" with n = 1, giving
     * "a-bc". The caller here always passes the text bestMatcher just found in str.
     */
    public String removeNthOccurrence(final String str, final String ptrn,
                                      final int n) {
        final int pos = str.indexOf(ptrn);

        final String value;
        if (n == 1) {
            value = str.substring(0, pos) + str.substring(pos + ptrn.length());
        } else {
            value = str.substring(0, pos + 1)
                    + removeNthOccurrence(str.substring(pos + 1), ptrn, n - 1);
        }

        return value;
    }

}
