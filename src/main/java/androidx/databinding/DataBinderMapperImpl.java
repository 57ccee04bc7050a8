package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name. The data-binding compiler writes it into each
 * app; here it hands every lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.caldazo.umediakeeper.DataBinderMapperImpl());
    }
}
