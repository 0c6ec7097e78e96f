// Stand-in for androidx.media3.datasource.DataSource (media3 is stood in whole: the real player would decode and render real media): only the factory type that is passed around;
// the stand-in download manager reads URIs itself.
package androidx.media3.datasource;

/**
 * Lacks media3's open, read and close.
 */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
