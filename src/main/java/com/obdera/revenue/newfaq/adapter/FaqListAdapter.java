/*
 * Binds a list of user questions to rows showing the question text, attached images, a voice clip,
 * the status and, once answered, the rendered answer. getView reuses row views through a
 * ViewHolder kept in the view tag. While binding, it rewrites the item itself: images move from
 * the content HTML into a separate list, and a voice tag is cut from the content into an audio
 * path, so later binds of the same item reuse those stored values. One AudioPlayer, created in the
 * constructor, cleans HTML, opens image viewers and plays clips, and getHelper exposes it to
 * callers.
 */
package com.obdera.revenue.newfaq.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.audio.AudioPlayer;
import com.obdera.revenue.faq.widget.MultiImageView;
import com.obdera.revenue.newfaq.entity.FaqListBean;
import com.obdera.revenue.student.view.HtmlImageGetter;
import com.obdera.revenue.student.view.ImageTagHandler;

import java.util.List;

public class FaqListAdapter extends BaseAdapter {

    private Context context;
    private List<FaqListBean.ResultListBean> items;
    /**
     * Shared by every row for image viewing and voice playback.
     */
    private AudioPlayer helper;


    public FaqListAdapter(Context context, List<FaqListBean.ResultListBean> items) {
        this.context = context;
        this.items = items;
        helper = new AudioPlayer(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are row positions, so they change when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // The row is inflated without a parent, so layout parameters on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_faq, null);


            viewHolder.sourceText = (TextView) convertView.findViewById(R.id.sourceText);

            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            viewHolder.imageGrid = (MultiImageView) convertView.findViewById(R.id.item_gv);
            viewHolder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.item_voice_part);
            viewHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.voice_play_icon);
            viewHolder.voiceText = (TextView) convertView.findViewById(R.id.tv_length);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.faqIdText = (TextView) convertView.findViewById(R.id.tv_faq_id);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_faq_state);
            viewHolder.answerText = (TextView) convertView.findViewById(R.id.tv_answer);
            viewHolder.answerTimeText = (TextView) convertView.findViewById(R.id.tv_time);

            viewHolder.answerLayout = (RelativeLayout) convertView.findViewById(R.id.layout_answer);
            viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        final FaqListBean.ResultListBean item = items.get(position);


        viewHolder.sourceText.setText(item.getSource());
        // Reply status 1 means answered: the answer block and answer time are shown, the status
        // uses the answered label and colour, and the ask time is hidden.
        if (item.getReplyStatus() == 1) {
            // 已答复

            viewHolder.answerLayout.setVisibility(View.VISIBLE);
            viewHolder.answerTimeText.setText("解答时间：" + item.getAnswerTime());
            viewHolder.statusText.setText("已解答");
            viewHolder.createTimeText.setVisibility(View.GONE);
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.answered));

            // The answer is trimmed, cleaned and then parsed as HTML with image and tag handlers.
            // If nothing is left after parsing, the answer text view is hidden.
            final String answerContent = item.getAnswer().trim();
            Spanned spanned = Html.fromHtml(AudioPlayer.sanitizeHtml(answerContent), new HtmlImageGetter(context,
                    viewHolder.answerText), new ImageTagHandler(context));

            if (spanned.length() == 0) {
                viewHolder.answerText.setVisibility(View.GONE);

            } else {
                viewHolder.answerText.setVisibility(View.VISIBLE);
                viewHolder.answerText.setText(spanned);
                // The link movement method lets taps on links inside the answer open them.
                viewHolder.answerText.setMovementMethod(LinkMovementMethod.getInstance());
            }


        } else {
            // Any other status shows the unresolved label, plus the ask time when there is one.
            viewHolder.answerLayout.setVisibility(View.GONE);
            viewHolder.statusText.setText("未解决");
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.dred));
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                viewHolder.createTimeText.setVisibility(View.VISIBLE);
                viewHolder.createTimeText.setText("提问时间：" + item.getCreateTime());
            } else {
                viewHolder.createTimeText.setVisibility(View.GONE);
            }
        }


        String content = item.getContent();
        // Image tags are moved out of the content into askImgs and stripped from the stored
        // content, so on a later bind containsImage finds nothing and askImgs is kept.
        if (AudioPlayer.containsImage(content)) {
            List<String> src = AudioPlayer.extractImageSrcs(content);
            item.setAskImgs(src);
            content = AudioPlayer.removeImages(content);
            item.setContent(content);

        }

        /**
         *  单条问题图片处理
         */

        final List<String> askImgs = item.getAskImgs();
        if (askImgs != null && askImgs.size() > 0) {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            viewHolder.imageGrid.setList(askImgs);
            viewHolder.imageGrid.setOnItemClickListener(new MultiImageView.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position here is the tapped image index within the grid; it shadows the
                    // row position.
                    helper.openViewer(askImgs, position);
                }
            });

        } else {
            viewHolder.imageGrid.setVisibility(View.GONE);
        }
        /**
         * 	单条问题音频文字处理
         */
        if (AudioPlayer.containsVoice(content)) {
            // Re-reading the content here picks up the image-free version written above.
            content = item.getContent();
            int voiceStart = content.indexOf("<cdel_voice>");
            int voiceEnd = content.indexOf("</cdel_voice>");
            String armPath = "";
            // If the closing tag is missing or comes before the opening tag, armPath stays empty
            // and is stored as null. 12 is the length of "<cdel_voice>". For
            // "hi<cdel_voice>a.amr</cdel_voice>", voiceStart=2 and voiceEnd=19, giving "a.amr".
            if (voiceEnd > voiceStart) {
                armPath = content.substring(voiceStart + 12, voiceEnd);
            }
            if (StringUtil.isEmpty(armPath)) {
                item.setArmPath(null);
            } else {
                item.setArmPath(armPath);
            }

            // Everything from the opening voice tag onward is dropped from the stored content,
            // including any text after the closing tag; "hi<cdel_voice>a.amr</cdel_voice>" leaves
            // "hi".
            item.setContent(content.substring(0, content.indexOf("<cdel_voice>")));
        }

        final String armPath = item.getArmPath();
        // The voice row is hidden for a null or empty path and for the literal string "null".
        if (StringUtil.isEmpty(armPath) || "null".equals(armPath)) {

            viewHolder.voiceLayout.setVisibility(View.GONE);
        } else {

            viewHolder.voiceLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            // Question text is cleaned and trimmed before HTML parsing. Empty content clears the
            // text, so a reused row shows none of its previous text.
            Spanned spanned = Html.fromHtml(AudioPlayer.sanitizeHtml(item.getContent()).trim());

            viewHolder.contentText.setText(spanned);
            viewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewHolder.contentText.setText("");
        }


        viewHolder.faqIdText.setText("提问编号：" + item.getFaqID());

        // The click handler reads the item from the tag and plays its path using this row's icon
        // and length text.
        viewHolder.voiceLayout.setTag(item);
        viewHolder.voiceText.setTag(item);

        viewHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FaqListBean.ResultListBean item = (FaqListBean.ResultListBean) v.getTag();
                helper.play(viewHolder.voiceIcon, item.getArmPath(), viewHolder.voiceText);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding avoids repeated findViewById lookups.
     */
    class ViewHolder {
        private TextView createTimeText;
        private TextView sourceText;
        private TextView contentText;
        private MultiImageView imageGrid;
        private RelativeLayout voiceLayout;
        private ImageView voiceIcon;
        private TextView voiceText;
        private TextView contentView;
        private TextView faqIdText;
        private TextView statusText;
        private TextView answerText;
        private TextView answerTimeText;

        private RelativeLayout answerLayout;

    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setItems(List<FaqListBean.ResultListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public AudioPlayer getHelper() {
        return helper;
    }

}
