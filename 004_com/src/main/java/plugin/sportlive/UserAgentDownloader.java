package plugin.sportlive;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Picasso's URL-connection downloader that sends the app's User-Agent with each image request.
 */
public class UserAgentDownloader extends UrlConnectionDownloader {
    private final String userAgent;

    public UserAgentDownloader(Context context, String userAgent) {
        super(context);
        this.userAgent = userAgent;
    }

    @Override
    protected HttpURLConnection openConnection(Uri path) throws IOException {
        HttpURLConnection connection = super.openConnection(path);
        connection.setRequestProperty("User-Agent", userAgent);
        return connection;
    }
}
