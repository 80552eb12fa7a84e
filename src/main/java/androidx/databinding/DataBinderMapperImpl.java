package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads (a normal build generates it per app): the app's own
 * mapper, which brings in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new jp.prideno.android.DataBinderMapperImpl());
    }
}
