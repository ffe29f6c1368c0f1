/*
 * Checks the generated data binding against the app's layouts. It verifies that every layout the
 * mapper knows inflates to a binding, that a bound variable reaches its view, and that two
 * topic-row bindings expose name and description views. Layouts are inflated through a
 * ContextThemeWrapper with AppTheme, so themed attributes resolve.
 */
package com.jalvavo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.jalvavo.music.databinding.ItemSearchTypeLayoutBinding;
import com.obveria.music.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        DataBinderMapper mapper = new DataBinderMapper();
        int mapped = 0;
        // Every R.layout field is tried, and a layout counts as mapped when the mapper returns the
        // same id for its "layout/<name>_0" tag.
        for (Field field : R.layout.class.getFields()) {
            int layoutId = field.getInt(null);
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") == layoutId) {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
                assertNotNull(field.getName(), binding);
                mapped++;
            }
        }
        // The mapped count is pinned, so adding or removing a bound layout changes this number.
        assertEquals(125, mapped);
    }

    @Test
    public void boundValueShows() {
        ItemSearchTypeLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_search_type_layout, null, false);
        // executePendingBindings applies the variable at once rather than on the next frame, so
        // the text can be read straight away.
        binding.setVariable(22, "Playlist");
        binding.executePendingBindings();
        assertEquals("Playlist", binding.tvType.getText().toString());
    }

    @Test
    public void theTopicRowsNameAndDescriptionAreTheirTitleAndDescriptionViews() {
        com.jalvavo.music.databinding.SongItemBindingBase card = DataBindingUtil.inflate(inflater, R.layout.home_style_detail_item1, null, false);
        com.jalvavo.music.databinding.SongListItemBindingBase row = DataBindingUtil.inflate(inflater, R.layout.home_style_detail_item2, null, false);
        // Both layouts bind name to tv_name and description to tv_des.
        assertEquals(R.id.tv_name, card.name.getId());
        assertEquals(R.id.tv_des, card.description.getId());
        assertEquals(R.id.tv_name, row.name.getId());
        assertEquals(R.id.tv_des, row.description.getId());
    }
}
