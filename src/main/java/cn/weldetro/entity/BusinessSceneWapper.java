/*
 * Pairs a total_num count with a list of BusinessSceneEntity items; nothing ties the count to
 * data.size().
 */
package cn.weldetro.entity;

import java.util.ArrayList;
import java.util.List;

public class BusinessSceneWapper {

    private int total_num;
    /**
     * Starts as an empty list, so getData() is non-null unless setData is given null.
     */
    private List<BusinessSceneEntity> data = new ArrayList<BusinessSceneEntity>();

    public List<BusinessSceneEntity> getData() {
        return data;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setData(List<BusinessSceneEntity> data) {
        this.data = data;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

}
