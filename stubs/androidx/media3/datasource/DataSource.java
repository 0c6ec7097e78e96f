// Stand-in for androidx.media3.datasource.DataSource (media3 is not served by the registries here): only the factory type that is passed around;
// the stand-in download manager reads URIs itself.
package androidx.media3.datasource;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
