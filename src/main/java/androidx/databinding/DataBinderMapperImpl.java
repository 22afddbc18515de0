/*
 * Builds the app-wide mapper by handing MergedDataBinderMapper one instance of each module's own
 * DataBinderMapperImpl through addMapper. The constructor is package-private, so only code in
 * androidx.databinding can create it.
 */
package androidx.databinding;

/**
 * The app's mapper, used by DataBindingUtil: joins the modules' mappers (and the mappers they
 * depend on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.walk.DataBinderMapperImpl());
        addMapper(new com.example.library_mvvm.DataBinderMapperImpl());
        addMapper(new com.garrilix.common.DataBinderMapperImpl());
        addMapper(new com.garrilix.cdxns.DataBinderMapperImpl());
        addMapper(new com.garrilix.answer.DataBinderMapperImpl());
    }
}
