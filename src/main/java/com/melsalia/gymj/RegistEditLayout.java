/*
 * Builds one text-entry field on a background chosen by screen width. The constructor inflates a
 * layout, takes out its EditText and adds it as this view's only child. onLayout then fixes that
 * child to a set box for the screen class, and getText reads the entry.
 */
package com.melsalia.gymj;

import android.content.Context;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class RegistEditLayout extends RelativeLayout
{
  EditText editText = null;
  int screenWidth = 0;

  // editType 1 shows plain text; any other value masks the input
  public RegistEditLayout(Context context, int screenWidth, int editType)
  {
    super(context);
    this.screenWidth = screenWidth;
    // These equal R.drawable.edit480 and edit800.
    setBackgroundResource(this.screenWidth < 800 ? 2130837569 : 2130837570);
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // 2130903042 is R.layout.user_edit, which must hold an EditText with id register_userName_editText.
    ViewGroup group = (ViewGroup)inflate(context, 2130903042, null);
    // The inflated group must drop the EditText on the next line before addView, because Android
    // refuses to add a view that already has a parent.
    this.editText = ((EditText)group.findViewById(2131165188));
    group.removeAllViews();
    this.editText.setTextSize(14.0F);
    this.editText.setTextColor(Color.WHITE);
    this.editText.setHint("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\ufffd");
    if (editType != 1)
    {
      this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      // Only types 2 and 3 replace the hint; any other masked type keeps the first hint.
      if (editType == 2)
      {
        this.editText.setHint("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
      }
      else if (editType == 3)
      {
        this.editText.setHint("\ufffd\ufffd\ufffd\u0674\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
      }
    }
    // Clearing the field's own background lets the edit480/edit800 image show through.
    this.editText.setBackgroundDrawable(null);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    addView(this.editText);
  }

  public String getText()
  {
    // Whitespace is trimmed, so an all-space entry gives "".
    return this.editText.getText().toString().trim();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Child 0 is the EditText; the box ignores the bounds passed in, e.g. width 800 gives 443x82,
    // width 480 gives 270x58.
    View child = getChildAt(0);
    child.setVisibility(View.VISIBLE);
    if (this.screenWidth >= 800)
    {
      child.layout(0, 0, 443, 82);
      return;
    }
    child.layout(0, 0, 270, 58);
  }
}
