/*
 * Builds a screen titled with the given string plus trailing spaces; ChatForm passes the contact's
 * email as that title. A Take Photo label sits North, a camera icon Center whose tap passes the
 * title and this form to PhotoUtil.capturePhoto, and a Send Photo label South. The back command
 * returns to previousForm, and bI() is called at the end of the constructor.
 */
package app.ui;

import app.support.ImageAssets;
import com.codename1.n.q;
import com.codename1.n.s;
import com.codename1.n.u;

import us.valleto.PhotoUtil;
import us.valleto.UiUtil;

public class PhotoForm extends q {

  private final q form = this;

  public PhotoForm(final String title, final q previousForm) {

    form.b(title + "                                             ");
    form.a(new com.codename1.n.e.a_2());
    final u north = new u("Take Photo");
    north.g(4);
    form.b("North", north);
    final s icon = ImageAssets.cameraIcon;
    final u center = new u();
    center.aJ().a(icon);
    center.aJ().a((byte) 33);
    center.e(new com.codename1.n.b.b_2() {
      public void a(final com.codename1.n.b.a_2 evt) {
        PhotoUtil.capturePhoto(title, form);
      }
    });
    form.b("Center", center);
    final u south = new u("Send Photo");
    south.g(4);
    form.b("South", south);
    form.d(UiUtil.createSimpleBackCommand(previousForm));
    form.bI();
  }

}
