/*
 * Connects an inflated editor-menu layout to an EditorMenuFragment using Butter Knife. The
 * constructor looks up views by id and writes five of them into the fragment's fields. It also
 * puts click listeners on 31 views that call the fragment's handlers. Three of those views have
 * their own handlers, and the other 28 share onClickAction, which receives the clicked view. Each
 * clickable view is also stored in a field here, so that unbind can remove its listener. Call
 * unbind at most once after construction; a second call throws.
 */
package com.ralsato.smartbook.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsato.smartbook.widget.ColorPaletteView;
import com.ralsato.smartbooklib.R;

public class EditorMenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a null value means the bindings are
   * already cleared.
   */
  public EditorMenuFragment target;

  /**
   * This field and the View fields below hold the clickable views separately from the fragment's
   * own fields. unbind still has them after it has nulled the fragment's fields, so it can detach
   * every listener.
   */
  public View fontNameView;

  public View fontSizeView;

  public View lineHeightView;

  public View boldView;

  public View italicView;

  public View underlineView;

  public View strikethroughView;

  public View justifyLeftView;

  public View justifyCenterView;

  public View justifyRightView;

  public View justifyFullView;

  public View subscriptView;

  public View superscriptView;

  public View insertNumbersView;

  public View insertBulletsView;

  public View indentView;

  public View outdentView;

  public View codeViewButton;

  public View blockquoteView;

  public View codeBlockView;

  public View normalView;

  public View h1View;

  public View h2View;

  public View h3View;

  public View h4View;

  public View h5View;

  public View h6View;

  public View insertImageView;

  public View insertLinkView;

  public View tableView;

  public View lineView;

  /**
   * Every id looked up here must exist in source, and each typed lookup must match its class. If
   * not, the Butter Knife lookup fails and the quoted description names the field or method
   * involved. target must not be null, because its fields are assigned straight away.
   */
  public EditorMenuFragment_ViewBinding(EditorMenuFragment target, View source) {
    this.target = target;

    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    View view;
    // One lookup serves both the tvFontName field and the font-family click target. The
    // description mentions both so that a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_font_name, "field 'tvFontName' and method 'onClickFontFamily'");
    target.tvFontName = Utils.castView(view, R.id.tv_font_name, "field 'tvFontName'", TextView.class);
    fontNameView = view;
    // Butter Knife's debouncing listener drops a rapid repeat click before doClick runs. Each
    // listener captures the constructor's target parameter, not the field, so clearing this.target
    // alone would not stop calls reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFontFamily();
      }
    });
    // These three views are only bound to fields and get no click listener.
    target.tvFontSpacing = Utils.findRequiredViewAsType(source, R.id.tv_font_spacing, "field 'tvFontSpacing'", TextView.class);
    target.cpvFontTextColor = Utils.findRequiredViewAsType(source, R.id.cpv_font_text_color, "field 'cpvFontTextColor'", ColorPaletteView.class);
    target.cpvHighlightColor = Utils.findRequiredViewAsType(source, R.id.cpv_highlight_color, "field 'cpvHighlightColor'", ColorPaletteView.class);
    // The font-size and line-height rows are containers that are only clickable; the fragment has
    // no field for them. Each one calls its own no-argument handler.
    view = Utils.findRequiredView(source, R.id.ll_font_size, "method 'onClickFontSize'");
    fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_line_height, "method 'onClickLineHeight'");
    lineHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLineHeight();
      }
    });
    // From here to the end of the constructor, every listener calls the same onClickAction and
    // passes the view that was clicked. The handler can tell bold, italic, headings, insertions
    // and the rest apart only from that view.
    view = Utils.findRequiredView(source, R.id.iv_action_bold, "method 'onClickAction'");
    boldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the view the listener is set on, here the bold view, so the handler gets
        // the exact view it must identify.
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_italic, "method 'onClickAction'");
    italicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_underline, "method 'onClickAction'");
    underlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_strikethrough, "method 'onClickAction'");
    strikethroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_justify_left, "method 'onClickAction'");
    justifyLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_justify_center, "method 'onClickAction'");
    justifyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_justify_right, "method 'onClickAction'");
    justifyRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_justify_full, "method 'onClickAction'");
    justifyFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_subscript, "method 'onClickAction'");
    subscriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_superscript, "method 'onClickAction'");
    superscriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_numbers, "method 'onClickAction'");
    insertNumbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_bullets, "method 'onClickAction'");
    insertBulletsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_indent, "method 'onClickAction'");
    indentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_outdent, "method 'onClickAction'");
    outdentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    // The field for iv_action_code_view is named codeViewButton and not codeViewView, unlike the
    // other fields. unbind uses the same name.
    view = Utils.findRequiredView(source, R.id.iv_action_code_view, "method 'onClickAction'");
    codeViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_blockquote, "method 'onClickAction'");
    blockquoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_code_block, "method 'onClickAction'");
    codeBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    // The paragraph-style rows ll_normal and ll_h1 through ll_h6 are containers, not icons, but
    // they still go to onClickAction like the toolbar icons.
    view = Utils.findRequiredView(source, R.id.ll_normal, "method 'onClickAction'");
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_h1, "method 'onClickAction'");
    h1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_h2, "method 'onClickAction'");
    h2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_h3, "method 'onClickAction'");
    h3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_h4, "method 'onClickAction'");
    h4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_h5, "method 'onClickAction'");
    h5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_h6, "method 'onClickAction'");
    h6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickAction'");
    insertImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickAction'");
    insertLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickAction'");
    tableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
    // The last binding. If any lookup above throws, the constructor never returns, so a finished
    // object always has all 31 view fields set.
    view = Utils.findRequiredView(source, R.id.iv_action_line, "method 'onClickAction'");
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAction(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is needed because the field is set to null before the fragment's fields are
    // cleared through the local.
    EditorMenuFragment target = this.target;
    // A second unbind finds the field already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first marks the bindings as cleared, even though the work below still
    // follows.
    this.target = null;

    // Drops the fragment's references to the five views it received as fields, so the fragment no
    // longer holds them after unbinding.
    target.tvFontSize = null;
    target.tvFontName = null;
    target.tvFontSpacing = null;
    target.cpvFontTextColor = null;
    target.cpvHighlightColor = null;

    // Each listener is removed before the reference is dropped. These fields are never null here,
    // because the constructor set all of them or threw. Removing the listeners is what stops
    // clicks calling the fragment, since the listeners captured it directly.
    fontNameView.setOnClickListener(null);
    fontNameView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    lineHeightView.setOnClickListener(null);
    lineHeightView = null;
    boldView.setOnClickListener(null);
    boldView = null;
    italicView.setOnClickListener(null);
    italicView = null;
    underlineView.setOnClickListener(null);
    underlineView = null;
    strikethroughView.setOnClickListener(null);
    strikethroughView = null;
    justifyLeftView.setOnClickListener(null);
    justifyLeftView = null;
    justifyCenterView.setOnClickListener(null);
    justifyCenterView = null;
    justifyRightView.setOnClickListener(null);
    justifyRightView = null;
    justifyFullView.setOnClickListener(null);
    justifyFullView = null;
    subscriptView.setOnClickListener(null);
    subscriptView = null;
    superscriptView.setOnClickListener(null);
    superscriptView = null;
    insertNumbersView.setOnClickListener(null);
    insertNumbersView = null;
    insertBulletsView.setOnClickListener(null);
    insertBulletsView = null;
    indentView.setOnClickListener(null);
    indentView = null;
    outdentView.setOnClickListener(null);
    outdentView = null;
    codeViewButton.setOnClickListener(null);
    codeViewButton = null;
    blockquoteView.setOnClickListener(null);
    blockquoteView = null;
    codeBlockView.setOnClickListener(null);
    codeBlockView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    h1View.setOnClickListener(null);
    h1View = null;
    h2View.setOnClickListener(null);
    h2View = null;
    h3View.setOnClickListener(null);
    h3View = null;
    h4View.setOnClickListener(null);
    h4View = null;
    h5View.setOnClickListener(null);
    h5View = null;
    h6View.setOnClickListener(null);
    h6View = null;
    insertImageView.setOnClickListener(null);
    insertImageView = null;
    insertLinkView.setOnClickListener(null);
    insertLinkView = null;
    tableView.setOnClickListener(null);
    tableView = null;
    lineView.setOnClickListener(null);
    // After this, the binding holds no views and no fragment, and only the thrown exception
    // remains for a repeat call.
    lineView = null;
  }
}
