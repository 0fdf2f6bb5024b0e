/*
 * Holds a numbered state and applies three subclass-supplied values to an item view holder. For
 * each state, apply chooses which of the three calls gets converse set. Subclasses provide the
 * values through the abstract getters.
 */
package unnamed;

public abstract class FlowState
{
    /**
     * Starts at 1. apply reacts only to 1 through 4, and any other value makes it do nothing.
     */
    public int state = 1;
    public boolean flag = false;

    public abstract int getFirstValue();

    public abstract int getSecondValue();

    public abstract int getThirdValue();

    public abstract int getFourthValue();

    public void setState(int state)
    {
        this.state = state;
    }

    public final void applyFirst(ItemViewHolder holder, boolean converse)
    {
        holder.setItemState(getThirdValue(), converse);
    }

    public final void applySecond(ItemViewHolder holder, boolean converse)
    {
        holder.setItemState(getFourthValue(), converse);

    }

    // A value of 0 means there is nothing to apply
    public final void applyThird(ItemViewHolder holder, boolean converse)
    {
        int color = getSecondValue();
        if (color == 0)
        {
            return;
        }

        holder.setItemState(color, converse);
    }

    public int getState()
    {
        return state;
    }

    public final boolean isFlagged()
    {
        // Returns true whenever the second value is 0, whatever flag holds. Otherwise it returns
        // flag.
        return getSecondValue() == 0 ? true : flag;
    }

    public final void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public void apply(ItemViewHolder holder)
    {
        // The order is always the fourth, third, then second value. State 1 sets converse on none,
        // 2 on the fourth value, 3 on the third and 4 on the second.
        switch (state)
        {
            case 1:
                applySecond(holder, false);
                applyFirst(holder, false);
                applyThird(holder, false);
                break;
            case 3:
                applySecond(holder, false);
                applyFirst(holder, true);
                applyThird(holder, false);
                break;
            case 2:
                applySecond(holder, true);
                applyFirst(holder, false);
                applyThird(holder, false);
                break;
            case 4:
                applySecond(holder, false);
                applyFirst(holder, false);
                applyThird(holder, true);
                break;
        }
    }
}
