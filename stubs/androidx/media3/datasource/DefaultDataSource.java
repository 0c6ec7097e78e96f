// Stand-in for androidx.media3.datasource.DefaultDataSource (media3 is stood in whole: the real player would decode and render real media): a source type for any URI with its factory.
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource implements DataSource {

    public static final class Factory implements DataSource.Factory {
        public Factory(Context context) {
        }

        /**
         * Arguments are ignored; media3 sends network URIs to the base factory.
         */
        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource();
        }
    }

    private DefaultDataSource() {
    }
}
