/*
 * Orders EditableElementView objects by ascending zIndex of their element's cssObj, using
 * Integer.compareTo so large values cannot overflow as subtraction could.
 */
package cn.weldetro.entity;

import cn.weldetro.ui.widget.EditableElementView;

import java.util.Comparator;

public class GroupViewComparator implements Comparator<EditableElementView> {
	@Override  
    public int compare(EditableElementView lhs, EditableElementView rhs) {  
		int result = Integer.valueOf(lhs.element.cssObj.zIndex).compareTo(Integer.valueOf(rhs.element.cssObj.zIndex));
	    return result;
    }
}
