// Replaces androidx.databinding.DataBinderMapperImpl, which the data binding compiler generates for the
// app: the merged mapper that DataBindingUtil starts from, joining the app module's mapper (and, through
// its collectDependencies, the libraries' mappers).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galverex.chat.DataBinderMapperImpl());
    }
}
