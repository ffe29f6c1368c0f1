package music.commonlibrary;

import android.databinding.DataBinderMapper;

/**
 * The data binding mapper of the commonlibrary module. The module has no layouts of its own, so
 * it maps none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
