// Stand-in for the mapper of the data binding adapters library (com.android.databinding:adapters),
// which the later library versions ship and 1.3.1, the one served, does not. That library maps no
// layouts, so nothing is found here.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
