/*
 * Declares three asynchronous fetch operations with one shared signature: a two-dimensional
 * property array, a GetDataBackcall to notify, and an Android Context.
 */
package cn.lorvaria.hearthstoneassist.webinterface;

import android.content.Context;

public interface DataGeterAsy {

    public void getData(String[][] properties, GetDataBackcall back,
                        Context context);

    public void getListData(String[][] properties, GetDataBackcall back,
                            Context context);

    public void getCommentData(String[][] properties, GetDataBackcall back,
                            Context context);

}
