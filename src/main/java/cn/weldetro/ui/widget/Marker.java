/*
 * Declares an empty interface with no methods that types can implement.
 */
package cn.weldetro.ui.widget;

public interface Marker {

}
