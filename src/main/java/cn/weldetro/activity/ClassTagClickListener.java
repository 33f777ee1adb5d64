/*
 * Handles taps on a picture-library category tag. The tapped view's tag holds the
 * MarketingClassEntity, which becomes the activity's selected class. A class with children swaps
 * the top menu for a child menu made of its children after a leading entry from createCleanClass;
 * otherwise the tapped view is highlighted in whichever menu is showing. Unless the class id is
 * -1, the picture list is emptied and reloaded through loadNextPage.
 */
package cn.weldetro.activity;

import android.util.Log;
import android.view.View;

import cn.weldetro.R;
import cn.weldetro.data.ClassStore;
import cn.weldetro.entity.MarketingClassEntity;

import java.util.List;

class ClassTagClickListener implements View.OnClickListener {
	final MarketingPicturelibraryActivity activity;

	ClassTagClickListener(MarketingPicturelibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MarketingClassEntity clazz = (MarketingClassEntity) v
				.getTag();
		// A repeat tap on the current class is ignored, except for a class whose parent id is 0,
		// which goes through again.
		if (clazz.equals(activity.selectedClass)
				&& clazz.getParent_id() != 0) {
			Log.e("return", "return");
			return;
		}
		activity.selectedClass = clazz;
		// Cleared so that paging can start again for the new class.
		activity.allLoaded = false;
		if (ClassStore.hasChildren(clazz)) {
			// The child menu opens only from the top menu; if the child menu is already showing,
			// the menus are not redrawn.
			if (activity.classMenu.getVisibility() == View.VISIBLE) {
				activity.classMenu.setVisibility(View.GONE);
				activity.childClassMenu.setVisibility(View.VISIBLE);
				List<MarketingClassEntity> childs = ClassStore
						.getChildClasses(clazz.getId(), clazz.getType());
				// The clean entry is put at index 0 so it leads the child menu, which means the
				// list from getChildClasses must be modifiable.
				childs.add(0,
						MarketingClassEntity.createCleanClass(clazz
								.getType()));
				activity.fillClassMenu(childs, activity.childClassMenu,
						activity.childMenuLayout);
				activity.selectClassView(activity.classMenu, v,
						R.drawable.marketing_select_class_pass_bg);
			}
		} else {
			if (activity.classMenu.getVisibility() == View.VISIBLE) {
				activity.selectClassView(activity.classMenu, v,
						R.drawable.marketing_select_class_pass_bg);
			} else {
				activity.selectClassView(activity.childClassMenu, v,
						R.drawable.marketing_select_class_pass_bg);
			}
		}
		// Id -1 brings back the top menu and skips loading pictures.
		if (clazz.getId() == -1) {
			activity.classMenu.setVisibility(View.VISIBLE);
			activity.childClassMenu.setVisibility(View.GONE);
		} else {
			activity.pictureAdapter.pictures.clear();
			activity.pictureAdapter.notifyDataSetChanged();
			activity.loadNextPage();
		}
	}
}
