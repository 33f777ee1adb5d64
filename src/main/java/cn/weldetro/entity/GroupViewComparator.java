package cn.weldetro.entity;

import cn.weldetro.ui.widget.EditableElementView;

import java.util.Comparator;

public class GroupViewComparator implements Comparator<EditableElementView> {
	@Override  
    public int compare(EditableElementView lhs, EditableElementView rhs) {  
		// Orders views the same way ElementsComparator orders elements. An unparsable zIndex
		// throws NumberFormatException.
		int result = (Integer.parseInt(lhs.element.cssObj.zIndex) > Integer.parseInt(rhs.element.cssObj.zIndex)?1:-1);
	    return result;
    }
}
