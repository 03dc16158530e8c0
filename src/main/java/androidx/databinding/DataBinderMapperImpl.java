package androidx.databinding;

/**
 * Entry point that DataBindingUtil loads by name; it merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanvetec.app.DataBinderMapperImpl());
    }
}
