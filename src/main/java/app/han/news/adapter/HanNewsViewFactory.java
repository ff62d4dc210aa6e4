/*
 * Chooses a view type for each HanNewsItem row, then builds and fills the matching RecyclerView
 * holder. getItemType sorts items: an item that wraps a regular news item uses FiveNewsItemUtils'
 * style, and otherwise a non-empty newsletter list gives 5, non-empty special news gives 6, and
 * anything else gives 7. createViewHolder turns that number into a holder. bindViewHolder works
 * the type out again from the item and casts the holder, so each holder must have been created for
 * the type the same item yields. The three nested holders show a rolling newsletter, a scrolling
 * strip of special news, and a category header with an optional "more" link.
 */
package app.han.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.handan.entities.HanNewsItem;
import com.drabetro.cloud.handan.views.AutoRollView;
import com.drabetro.cloud.handan.views.HanNewsScrollView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

public class HanNewsViewFactory {
    // 5: newsletter, 6: special news, 7: category; other types come from FiveNewsItemUtils
    public static int getItemType(HanNewsItem item) {
        if(item.getNewItem() != null) {
            return FiveNewsItemUtils.getNewsItemStyle(item.getNewItem());
        }
        if(item.getNewsletter() != null && item.getNewsletter().size() > 0) {
            return 5;
        }
        if(item.getSpecialNews() != null && item.getSpecialNews().size() > 0) {
            return 6;
        }
        return 7;
    }

    /**
     * Type 6 is built in code with no layout file. Types 5 and 7 are inflated with attachToRoot
     * false, so the RecyclerView attaches them itself.
     */
    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 5:
                View newsletterView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.han_news_newsletter_item_view, parent, false);
                return new NewsletterViewHolder(parent.getContext(), newsletterView);
            case 6:
                HanNewsScrollView scrollView = new HanNewsScrollView(parent.getContext());
                return new SpecialNewsViewHolder(scrollView);
            case 7:
                View categoryView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.han_news_category_item_view, parent, false);
                return new CategoryViewHolder(parent.getContext(), categoryView);
            default:
                return FiveNewsItemUtils.getViewHolder(parent, viewType);
        }
    }

    public static void bindViewHolder(RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter
            , RecyclerViewWithHeaderFooter.ViewHolder viewHolder, HanNewsItem item, int position) {
        // The type comes from the item, not from the holder, so the casts below rely on the holder
        // having been created for the same item type.
        switch (getItemType(item)) {
            case 5:
                ((NewsletterViewHolder)viewHolder).bindNewsletter(item);
                break;
            case 6:
                ((SpecialNewsViewHolder)viewHolder).bindSpecialNews(item);
                break;
            case 7:
                ((CategoryViewHolder)viewHolder).bindCategory(item.getCategory());
                break;
            default:
                // Only the wrapped news item and the list view are passed on. The HanNewsItem
                // wrapper is not.
                FiveNewsItemUtils.bindItem(recyclerViewWithHeaderFooter, viewHolder, item.getNewItem());
                break;
        }
    }

    public static class NewsletterViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        private AutoRollView autoRollView;
        /**
         * The parent's context is kept so that clicks can start the detail screen later.
         */
        private Context context;

        public NewsletterViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            autoRollView = itemView.findViewById(R.id.auto_rolling);
        }

        public void bindNewsletter(final HanNewsItem item){
            autoRollView.setViews(item.getNewsletter());
            // The listener is replaced on every bind, so a recycled holder opens the list of the
            // item now shown. The clicked index is a position in that list and is passed with the
            // whole list.
            autoRollView.setOnItemClickListener(new AutoRollView.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    ActivityUtils.startNewsDetailActivity(context, index, item.getNewsletter());
                }
            });
        }
    }

    public static class SpecialNewsViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        private HanNewsScrollView scrollView;

        public SpecialNewsViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createViewHolder passes the HanNewsScrollView itself as the
            // item view.
            scrollView = (HanNewsScrollView)itemView;
        }

        public void bindSpecialNews(final HanNewsItem item) {
            scrollView.setItems(item.getSpecialNews());
            scrollView.setOnHanNewsItemClickListener(new HanNewsScrollView.OnNewsItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // This holder keeps no context, so the clicked view's context starts the
                    // detail screen.
                    ActivityUtils.startNewsDetailActivity(view.getContext(), position, item.getSpecialNews());
                }
            });
        }
    }

    public static class CategoryViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        private TextView titleText;
        private View moreLayout;
        private TextView moreIcon;
        private Context context;

        public CategoryViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            titleText = itemView.findViewById(R.id.title_text);
            moreLayout = itemView.findViewById(R.id.more_layout);
            moreIcon = itemView.findViewById(R.id.more_icon);
            // The right-arrow icon does not depend on item data, so it is set once when the holder
            // is created, not on each bind.
            BgTool.setTextColorAndIcon(context, moreIcon, R.string.text_icon_scroll_right);
        }

        public void bindCategory(final HanNewsItem.HanNewsCategory newsCategory) {
            // An empty title leaves whatever text the view already shows.
            if(!TextUtils.isEmpty(newsCategory.getTitle())){
                titleText.setText(newsCategory.getTitle());
            }

            // A menuid above 0 shows the "more" link. A menuid of 0 or below hides it.
            moreLayout.setVisibility(newsCategory.getMenuid() > 0 ? View.VISIBLE : View.GONE);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menuid is checked again at click time before the list screen is opened.
                    if(newsCategory != null && newsCategory.getMenuid() > 0){
                        Intent intent = new Intent(context, FindNewsContainersActivity.class);
                        // A MenuEntity is built from the category, with type "list", and passed
                        // under the key "MenuEntity" so the container screen knows which menu to
                        // open.
                        MenuEntity menuEntity = new MenuEntity();
                        menuEntity.setName(newsCategory.getTitle());
                        menuEntity.setMenuid(newsCategory.getMenuid());
                        menuEntity.setType("list");
                        intent.putExtra("MenuEntity", menuEntity);
                        context.startActivity(intent);
                        AnimationUtil.setActivityAnimation(context, 0);
                    }
                }
            });
        }
    }
}
