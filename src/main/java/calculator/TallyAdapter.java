/*
 * Feeds an expandable list of grouped tally records, where each group is a title plus a list of
 * income_child entries. Each group shows as a header with its income and paid totals, and expands
 * into one row per entry. groupTitles and childItems are parallel lists indexed by group position:
 * the group count comes from the titles and the child counts from childItems, so both need
 * matching sizes. Row views are recycled through holders kept in each view's tag. updateData only
 * swaps references, so the list redraws the new data only after notifyDataSetChanged is called on
 * the adapter.
 */
package calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.calculator.R;
import com.example.calculator.entity.tally.entity_tally_income;

import java.util.List;

public class TallyAdapter extends BaseExpandableListAdapter {
    public List<String> groupTitles;
    /**
     * childItems.get(g) holds the entries shown under groupTitles.get(g), so each title needs a
     * list at the same index.
     */
    public List<List<entity_tally_income.income_child>> childItems;
    public Context context;

    /**
     * These hold the totals of whichever group header was bound last, because every getGroupView
     * call overwrites them; they do not track any fixed group.
     */
    public double dayPaid = 0;
    public double dayIncome = 0;

    public TallyAdapter(Context context, List<String> groupTitles, List<List<entity_tally_income.income_child>> childItems) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childItems = childItems;
    }

    /**
     * Parses each entry's number before checking its category, so an unparsable or null number
     * throws even on a paid entry. For example, entries ("12.5", income), ("3", paid) and ("4",
     * income) give 16.5.
     */
    public double sumIncome(int groupPosition){
        double sumIncome;
        sumIncome = 0;
        for (int i = 0;i < childItems.get(groupPosition).size(); i++){
            double k = Double.parseDouble(childItems.get(groupPosition).get(i).getNumber());
            if(childItems.get(groupPosition).get(i).getCategory().equals("income")){
                sumIncome += k;
            }
        }
        return sumIncome;
    }

    /**
     * Parses only entries whose category is exactly "paid", so the example above gives 3.0;
     * entries of any other category count in neither total.
     */
    public double sumPaid(int groupPosition){
        double sumPaid;
        sumPaid = 0;
        for(int i = 0;i < childItems.get(groupPosition).size();i++)
            if (childItems.get(groupPosition).get(i).getCategory().equals("paid")) {
                sumPaid += Double.parseDouble(childItems.get(groupPosition).get(i).getNumber());
            }
        return sumPaid;
    }

    /**
     * Matches kind exactly against each listed string and returns that kind's drawable id, or 0
     * when nothing matches; kind must not be null because equals is called on it.
     */
    public int IconForKind(String kind){
        int resID = 0;
        if(kind.equals("工资")){
            resID = R.drawable.calculator_ygongzi;
        }
        else if(kind.equals("理财")){
            resID = R.drawable.calculator_ylicai;
        }
        else if(kind.equals("兼职")){
            resID = R.drawable.calculator_yjianzhi;
        }

        else if(kind.equals("其他")){
            resID = R.drawable.calculator_yqita;
        }
        else if(kind.equals("饮食")){
            resID = R.drawable.calculator_ycanyin;
        }
        else if(kind.equals("服饰")){
            resID = R.drawable.calculator_yfushi;
        }
        else if(kind.equals("交通")){
            resID = R.drawable.calculator_yjiaotong;
        }
        else if(kind.equals("娱乐")){
            resID = R.drawable.calculator_yyule;
        }
        else if(kind.equals("医疗")){
            resID = R.drawable.calculator_yyiliao;
        }
        else if(kind.equals("购物")){
            resID = R.drawable.calculator_ygouwu;
        }
        else if(kind.equals("日用")){
            resID = R.drawable.calculator_yriyong;
        }
        else if(kind.equals("教育")){
            resID = R.drawable.calculator_yjiaoyu;
        }
        else if(kind.equals("美容")){
            resID = R.drawable.calculator_ymeirong;
        }
        else if(kind.equals("通讯")){
            resID = R.drawable.calculator_ytongxun;
        }
        else if(kind.equals("烟酒")){
            resID = R.drawable.calculator_yyanjiu;
        }
        else if(kind.equals("礼金")){
            resID = R.drawable.calculator_ylijin;
        }
        else if(kind.equals("住房")){
            resID = R.drawable.calculator_yzhufang;
        }
        else if(kind.equals("宠物")){
            resID = R.drawable.calculator_ychongwu;
        }
        return resID;
    }

    /**
     * Only replaces the three references; no change notification is sent from here.
     */
    public void updateData(Context mcontext, List<String> newGroupTitles, List<List<entity_tally_income.income_child>> newChildItems){
        this.context = mcontext;
        this.groupTitles = newGroupTitles;
        this.childItems = newChildItems;
    }

    /**
     * The id is the position within its group, so ids repeat across groups, which fits
     * hasStableIds returning false.
     */
    public long getChildId(int groupPosition,int childPosition){
        return childPosition;
    }

    public Object getChild(int groupPosition, int childPosition){
        return childItems.get(groupPosition).get(childPosition);
    }

    /**
     * Inflates a row and caches its five views in a ChildViewHolder tag only when no recycled view
     * is given. Every field is then rebound, because a recycled row still shows the previous
     * entry's values.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cxcalculator_tally_child_item, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.setIconView(convertView.findViewById(R.id.child_icon));
            childHolder.setKindView(convertView.findViewById(R.id.kinds));
            childHolder.setPaidView(convertView.findViewById(R.id.child_paid));
            childHolder.setRemarkView(convertView.findViewById(R.id.child_remark));
            childHolder.setExpandButton(convertView.findViewById(R.id.child_la));
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        childHolder.getKindView().setText(childItems.get(groupPosition).get(childPosition).getKind());
        childHolder.getIconView().setImageResource(IconForKind(childItems.get(groupPosition).get(childPosition).getKind()));

        // Paid amounts get a leading minus, so "30" shows as "-30"; any other category shows the
        // number as stored.
        if (childItems.get(groupPosition).get(childPosition).getCategory().equals("paid")) {
            childHolder.getPaidView()
                    .setText("-" + childItems.get(groupPosition).get(childPosition).getNumber());
        } else {
            childHolder.getPaidView()
                    .setText(childItems.get(groupPosition).get(childPosition).getNumber());
        }

        childHolder.getRemarkView().setText(childItems.get(groupPosition).get(childPosition).getRemark());

        // getRemark must be non-null. An empty remark hides the remark view so the row shows no
        // blank line.
        if (childItems.get(groupPosition).get(childPosition).getRemark().equals("")
                ){
            childHolder.getRemarkView().setVisibility(View.GONE);
            // A recycled row may still show the arrow of a remark; clear it as on a new row.
            childHolder.getExpandButton().setImageDrawable(null);
        }

        else {
            // Binding a row with a remark always shows it expanded with the up arrow, so a
            // collapse the user made is lost when the row is rebound.
            childHolder.getRemarkView().setVisibility(View.VISIBLE);
            childHolder.getExpandButton().setImageResource(R.drawable.calculator_shangla);
        }

        // A new listener replaces the old one on each bind and captures this call's holder, the
        // same object stored in the tag. Each click flips the remark's visibility and swaps the
        // arrow icon to match.
        childHolder.getExpandButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(childHolder.getRemarkView().getVisibility() == View.VISIBLE){
                    childHolder.getRemarkView().setVisibility(View.GONE);
                    childHolder.getExpandButton().setImageResource(R.drawable.calculator_xiala);
                }
                else{
                    childHolder.getRemarkView().setVisibility(View.VISIBLE);
                    childHolder.getExpandButton().setImageResource(R.drawable.calculator_shangla);
                }
            }
        });
        return convertView;
    }

    public int getChildrenCount(int groupPosition){
        // Throws if childItems has fewer lists than groupTitles has titles.
        return childItems.get(groupPosition).size();
    }

    public Object  getGroup(int groupPosition){
        // Returns the group's child list.
        return childItems.get(groupPosition);
    }

    public int getGroupCount(){
        return groupTitles.size();
    }

    public long getGroupId(int groupPosition){
        return groupPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition){
        return true;
    }

    /**
     * Uses the same recycling pattern as child rows and recomputes both totals on every bind. The
     * headers join a label with the double's string form, so a total of 20 shows as "20.0".
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
        GroupViewHolder groupHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cxcalculator_tally_parent_item, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.setTitleView(convertView.findViewById(R.id.recordtime));
            groupHolder.setIncomeView(convertView.findViewById(R.id.day_income));
            groupHolder.setPaidView(convertView.findViewById(R.id.day_paid));
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.getTitleView().setText(groupTitles.get(groupPosition));

        dayIncome = sumIncome(groupPosition);
        dayPaid = sumPaid(groupPosition);

        groupHolder.getIncomeView().setText("  收入：" + dayIncome);
        groupHolder.getPaidView().setText("  支出：" + dayPaid);

        return convertView;
    }

    public boolean hasStableIds(){
        return false;
    }

    /**
     * Keeps the row's views found once at inflation, so a rebind needs no findViewById lookups.
     */
    public static class ChildViewHolder {
        private ImageView iconView;

        private TextView kindView;
        private TextView paidView;
        private TextView remarkView;

        private ImageView expandButton;

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }

        public TextView getKindView() {
            return kindView;
        }

        public void setKindView(TextView kindView) {
            this.kindView = kindView;
        }

        public TextView getPaidView() {
            return paidView;
        }

        public void setPaidView(TextView paidView) {
            this.paidView = paidView;
        }

        public TextView getRemarkView() {
            return remarkView;
        }

        public void setRemarkView(TextView remarkView) {
            this.remarkView = remarkView;
        }

        public ImageView getExpandButton() {
            return expandButton;
        }

        public void setExpandButton(ImageView expandButton) {
            this.expandButton = expandButton;
        }
    }

    /**
     * Keeps a header's title and two total views, found once when the header is inflated.
     */
    public static class GroupViewHolder {
        private TextView titleView;
        private TextView incomeView;
        private TextView paidView;

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getIncomeView() {
            return incomeView;
        }

        public void setIncomeView(TextView incomeView) {
            this.incomeView = incomeView;
        }

        public TextView getPaidView() {
            return paidView;
        }

        public void setPaidView(TextView paidView) {
            this.paidView = paidView;
        }
    }
}
