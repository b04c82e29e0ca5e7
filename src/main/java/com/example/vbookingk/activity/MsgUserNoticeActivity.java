/*
 * Shows user notices in a pull-to-refresh list that a MsgNoticePresenter fills through the
 * VbkMsgNoticeInterface callbacks. onCreate shows a progress view and calls doInit.
 * setCaechUserNotice may first fill the list from saved items. setUserNotice replaces them on its
 * first reply and appends on later ones, while setError only ends any pending pull and re-enables
 * refreshing. The pull flags and the reply count are shared between the pull callbacks and these
 * results, and onStop hands the current list back to the presenter to save.
 */
package com.example.vbookingk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.R;
import com.example.vbookingk.component.pulllistview.PullToRefreshBase;
import com.example.vbookingk.component.pulllistview.PullToRefreshListView;
import com.example.vbookingk.interfaces.msg.VbkMsgNoticeInterface;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.model.home.MsgUserNoticeData;
import com.example.vbookingk.model.home.MsgUserNoticeDataItme;
import com.example.vbookingk.presenter.vbknotice.MsgNoticePresenter;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.bus.Bus;

import java.util.ArrayList;

public class MsgUserNoticeActivity extends VbkBaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, VbkMsgNoticeInterface {
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Backing list for the adapter, filled only by the presenter callbacks and passed to
     * doSaveData in onStop.
     */
    private ArrayList<MsgUserNoticeDataItme> mUserNoticeList=new ArrayList<>();
    /**
     * Set while a pull is in progress. Each pull callback refuses to start while either flag is
     * set, and each result callback clears whichever flag is set and tells the list view that the
     * pull completed.
     */
    private boolean isPullUp;
    private boolean isPullDown;
    private MyListAdpter myListAdpter;
    private MsgNoticePresenter mNoticePresenter;
    private int page=1;
    /**
     * Number of setUserNotice replies since the last reset. Only the reply that brings it to 1
     * clears the list, so later replies append. Pull-down resets it to 0.
     */
    private int count;
    private RelativeLayout mPrg;
     @Override
     public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
                  setContentView(R.layout.activity_user_notice);
                   mPullListView= (PullToRefreshListView) findViewById(R.id.pull_list);
                   mPrg = (RelativeLayout) findViewById(R.id.prg);
                   mListView = mPullListView.getRefreshableView();
                    findViewById(R.id.back).setOnClickListener( new View.OnClickListener() {
                                                                             @Override
                                                                                 public void onClick(View v) {
                                                                                            finish();
                                                                               }
                                          } );
                   sharkSystemnotice();
                   findViewById(R.id.back).setVisibility(View.VISIBLE);
                   // All pull gestures start disabled, so the user cannot refresh before the first
                   // reply or error arrives. setUserNotice and setError later turn on pull-down
                   // refresh and scroll loading.
                   mPullListView.setPullLoadEnabled(false);
                   mPullListView.setPullRefreshEnabled(false);
                   mPullListView.setScrollLoadEnabled(false);
                   mPullListView.setOnRefreshListener(this);
                   myListAdpter = new MyListAdpter();

                                    mListView.setDivider(null);
                                   mListView.setAdapter(myListAdpter);

                                        mNoticePresenter = new MsgNoticePresenter(this,this);
                                            // The progress view stays visible until cached items,
                                            // a first reply or an error hides it.
                                            mPrg.setVisibility(View.VISIBLE);
                                           mNoticePresenter.doInit();
                                         // refresh the title text when the app locale changes
                                         listener= new ILocaleService.LocaleChangeListener(){
                                               @Override
                                                 public void onLocaleChange(IBULocale iBULocale){
                                                               sharkSystemnotice();
                                               }
                        };
                        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);

            }
   @Override
     public void onDestroy(){
           // Unregistering stops the locale callback from touching this activity's views after it
           // is destroyed. The null check covers a destroy that happens before onCreate set the
           // listener.
           if (listener != null) {
                     IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
             }
            super.onDestroy();
        }

    /**
     * Registered in onCreate and removed in onDestroy. Its only work is re-running
     * sharkSystemnotice.
     */
    private ILocaleService.LocaleChangeListener listener;
      @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               // Ignored while another pull runs. Setting count to 0 and page to 1 makes the next
               // setUserNotice reply count as the first one, so that reply clears the list instead
               // of appending to it.
               if (isPullDown || isPullUp) {
                    return;
                }
             isPullDown = true;
            count=0;
            page=1;
            mNoticePresenter.doInit();
        }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
           if (isPullUp || isPullDown) {
                    return;
                  }
           // Only marks the pull and advances the page number. The flag is cleared again by the
           // next setUserNotice or setError call.
           isPullUp = true;
            page++;
       }


         @Override
          public void setError(Object object) {
             // Ends whichever pull is pending so the list leaves its loading state. It then hides
             // the progress view and enables pull-down refresh even though no data arrived, so the
             // user can pull to try again.
             if (isPullDown) {
                     isPullDown = false;
                      mPullListView.onPullDownRefreshComplete();

                 }

              if (isPullUp) {
                     isPullUp = false;
                        mPullListView.onPullUpRefreshComplete();

                  }
              mPrg.setVisibility(View.GONE);
             mPullListView.setPullRefreshEnabled(true);
                       mPullListView.setScrollLoadEnabled(true);
                       mPullListView.setPullLoadEnabled(false);
         }

         @Override
          public void setCaechUserNotice(Object object) {
               // Cached items are appended, and the progress view hidden, only when the list is
               // non-empty. A null or empty cache leaves the progress view showing until the
               // server reply arrives.
               ArrayList<MsgUserNoticeDataItme> mList = (ArrayList<MsgUserNoticeDataItme>) object;
             if (mList != null && mList.size() > 0) {
                mPrg.setVisibility(View.GONE);
                 mUserNoticeList.addAll(mList);
                myListAdpter.notifyDataSetChanged();
                     }
         }
        @Override
          public void setUserNotice(Object object) {
               if (isPullDown) {
                     isPullDown = false;
                     mPullListView.onPullDownRefreshComplete();

                }

               if (isPullUp) {
                      isPullUp = false;
                        mPullListView.onPullUpRefreshComplete();

                   }
            // Example: at startup the cache shows 5 items. The first reply raises count to 1, the
            // 5 items are cleared, and if the reply holds 12 items the list shows those 12 with
            // more data still possible.
            count++;
            // the first response replaces whatever was shown from the cache
            if (count==1) {
                 mPrg.setVisibility(View.GONE);
                    if (mUserNoticeList.size() > 0) {
                        mUserNoticeList.clear();
                    }
                   mPullListView.setHasMoreData(true);
                        mPullListView.setPullRefreshEnabled(true);
                       mPullListView.setScrollLoadEnabled(true);
                            mPullListView.setPullLoadEnabled(false);

             }
              MsgUserNoticeData mData = (MsgUserNoticeData) object;
              if (mData.UserNoticeList != null) {

                         // Uses a threshold of 10. A reply with 10 or more items is appended and
                         // more data stays possible. A reply with 1 to 9 items is appended and the
                         // list is marked as having no more. An empty reply only marks no more,
                         // and a null UserNoticeList changes nothing.
                         if(mData.UserNoticeList.size() >= 10){
                    mUserNoticeList.addAll(mData.UserNoticeList);
                    myListAdpter.notifyDataSetChanged();
                       }else if (mData.UserNoticeList.size() > 0){  // < 10 , 没有更多数据
                        mUserNoticeList.addAll(mData.UserNoticeList);
                        myListAdpter.notifyDataSetChanged();
                         mPullListView.setHasMoreData(false);
                           Toast.makeText(mCtx,"没有更多数据了",Toast.LENGTH_SHORT).show();

                            }else {
                                    mPullListView.setHasMoreData(false);
                                 Toast.makeText(mCtx,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                  }
                      }
         }


       @Override
     public void onStop() {
           super.onStop();
             // Only a non-empty list is saved, so leaving an empty screen makes no save call.
             if(mUserNoticeList.size()>0){
                    mNoticePresenter.doSaveData(mUserNoticeList);
                }
         }

    public class MyListAdpter extends BaseAdapter {
        private MyListAdpter() {
        }

                 @Override
         public int getCount() {
                  return mUserNoticeList != null ? mUserNoticeList.size() : 0;
             }

       @Override
        public Object getItem(int position) {
              return mUserNoticeList == null ? null : mUserNoticeList.get(position);
         }

      @Override
      public long getItemId(int position) {
                return position;
         }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
              // Reuses the recycled row's ViewHolder, so the three TextViews are looked up only
              // when a row is first inflated.
              ViewHolder holder = null;
            if (convertView == null) {
                   convertView = LayoutInflater.from(mCtx).inflate(R.layout.activity_user_notice_itme,null);
                   holder = new ViewHolder();
                    holder.mTime  = (TextView) convertView.findViewById(R.id.time);
                   holder.mTitle  = (TextView) convertView.findViewById(R.id.title);
                 holder.mContent = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            }else {
                    holder = (ViewHolder) convertView.getTag();
                }

            final MsgUserNoticeDataItme itme = mUserNoticeList.get(position);
             holder.mTime.setText(itme.CreateTime);
              holder.mTitle.setText(itme.Title);
             holder.mContent.setText(itme.Message);
              // A new click listener is set on every bind and captures the current item, so a
              // recycled row always opens the URL of the notice it now shows. Rows whose Url is
              // null or empty do nothing when clicked.
              convertView.setOnClickListener(new View.OnClickListener() {
                       @Override
                        public void onClick(View v) {
                           if (itme.Url!=null && !TextUtils.isEmpty(itme.Url)){
                           Intent intent = new Intent(mCtx, VbkWebViewActivity.class);
                               VbkWebModel model = new VbkWebModel();
                                model.setUrl(itme.Url);
                               intent.putExtra("model", model);
                               mCtx.startActivity(intent);
                            }
                       }
                 });

                return convertView;
          }
        }

    /**
     * Holds one row's TextViews and is stored as that row view's tag.
     */
    public static class ViewHolder {
         public TextView  mContent;
         public TextView  mTime;
         public TextView  mTitle;

         private ViewHolder() {
         }
     }

    private void sharkSystemnotice(){
          // Asks the bus for the localized string under key.vbk.app.systemnotice. A null or empty
          // result falls back to the built-in title. Runs from onCreate and again on each locale
          // change.
          String sharkTitle = (String) Bus.callData(this, "vbk/getSharkString","key.vbk.app.systemnotice");
          if(!TextUtils.isEmpty(sharkTitle)){
                   ((TextView)findViewById(R.id.title_text)).setText(sharkTitle);
               }else {
                   ((TextView)findViewById(R.id.title_text)).setText("系统通知");
               }
     }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes window focus changes to Matrix's AppMethodBeat tracing.
        AppMethodBeat.at(this, hasFocus);
    }

}
