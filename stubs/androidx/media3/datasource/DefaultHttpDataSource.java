// Stand-in for androidx.media3.datasource.DefaultHttpDataSource (media3 is stood in whole: the real player would decode and render real media): an HTTP source type with its factory.
package androidx.media3.datasource;

public final class DefaultHttpDataSource implements DataSource {

    public static final class Factory implements DataSource.Factory {
        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource();
        }
    }

    private DefaultHttpDataSource() {
    }
}
