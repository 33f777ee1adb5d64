/*
 * Orders page elements by ascending cssObj zIndex, lowest layer first; cssObj must already be
 * filled, as MaScene.asCssAndProperties does.
 */
package cn.weldetro.entity;

import java.util.Comparator;

/**按照zIndex顺序排列元素*/
public class ElementsComparator implements Comparator<MaSceneDetailElement> {  
    @Override  
    public int compare(MaSceneDetailElement lhs, MaSceneDetailElement rhs) {  
		int result = Integer.valueOf(lhs.getCssObj().zIndex).compareTo(Integer.valueOf(rhs.getCssObj().zIndex));
	    return result;
    }
}
