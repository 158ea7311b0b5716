/*
 * Binds Design_list items into list_design_item rows with an image, a title and a favourite
 * toggle. Tapping a row passes the design id to SharePref.id_get and puts a Meeting fragment into
 * R.id.content on the back stack. Each item's favourite state lives in its fav string. A toggle
 * first checks that a user id is stored, then flips the string, redraws the list and sends the new
 * value through the addfav API call. Every bind also repaints and re-wires the static
 * Navdrwayr.Favourite_btn, so that shared button shows and toggles whichever row was bound last.
 */
package com.TortaLio.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.TortaLio.Fragments.Meeting;
import com.TortaLio.Image_picasso;
import com.TortaLio.Login;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.Design_list;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Design_list_adapter extends BaseAdapter {

    Context context;
    ArrayList<Design_list> Design_ArrayList;

    /**
     * Reassigned on each getView call, so outside getView it refers to the holder of the most
     * recently bound row.
     */
    Design_list_adapter.Holder holder;
    View view;
    Fragment fragment;


    public Design_list_adapter(Context context, ArrayList<Design_list> vector, Fragment fragment) {
        this.context = context;
        this.Design_ArrayList = vector;
        this.fragment=fragment;
    }


    @Override
    public int getCount() {
        return Design_ArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        this.view = view;
        if (this.view == null){
            this.view =  LayoutInflater.from(context).inflate(R.layout.list_design_item, null);
            // Runs only for freshly inflated rows; position 4 gives 4 % 2 = 0 and left_right,
            // while position 5 gives right_left.
            Animation animation = AnimationUtils.loadAnimation(context, (  i % 2 == 0)  ? R.anim.left_right :R.anim.right_left);
            this.view.startAnimation(animation);
            holder = new Holder(this.view);
            this.view.setTag(holder);
        }
        else {
            holder = (Holder) view.getTag();
        }

        Image_picasso.loadimg(Design_ArrayList.get(i).getURLDesign(), context, holder.Category_image);
        holder.Design_Name.setText(Design_ArrayList.get(i).getDesignTitle());



        holder.Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The id goes to SharePref before the Meeting transaction is committed, so it
                    // is already stored when the new fragment starts.
                    SharePref.id_get(context , Design_ArrayList.get(i).getDesignId());
                    fragment.getFragmentManager().beginTransaction().addToBackStack("Meeting").replace(R.id.content, new Meeting()).commit();
                }catch (Exception e){

                }


            }
        });

        // The string "0" selects the unfavoured icons and any other value selects the favoured
        // ones. The shared Navdrwayr button is repainted here as well, so after a full pass it
        // shows the state of the last row bound.
        if (Design_ArrayList.get(i).getFav().equals("0")){
            holder.Fav_btn.setImageResource(R.drawable.un_fav);
            Navdrwayr.Favourite_btn.setImageResource(R.drawable.unfavor);
        }
        else {
            holder.Fav_btn.setImageResource(R.drawable.fav);
            Navdrwayr.Favourite_btn.setImageResource(R.drawable.favor);
        }


        holder.Fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored user id blocks the toggle and shows a dialog that cannot be
                // cancelled. OK opens Login with the From_Home extra set to "NotOkay"; the
                // negative button only dismisses the dialog.
                if ( SharePref.get_user_id(context).equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(R.string.loginfav);
                    builder.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login.class);
                            intent.putExtra("From_Home","NotOkay");
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.cancelalert, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.setCancelable(false);
                    builder.show();

                }
                else {


                    // The model flag is flipped before AddListItemToAdapter, so the redraw in
                    // getView reads the new value and repaints the same icons. The API call then
                    // sends that value. If the request fails, the local flag stays flipped.
                    if (Design_ArrayList.get(i).getFav().equals("0")){
                        holder.Fav_btn.setImageResource(R.drawable.fav);
                        Navdrwayr.Favourite_btn.setImageResource(R.drawable.favor);
                        Design_ArrayList.get(i).setFav("1");
                        AddListItemToAdapter();
                        FillList(Design_ArrayList.get(i).getDesignId(),"1");
                    }
                    else {
                        holder.Fav_btn.setImageResource(R.drawable.un_fav);
                        Navdrwayr.Favourite_btn.setImageResource(R.drawable.unfavor);
                        Design_ArrayList.get(i).setFav("0");
                        AddListItemToAdapter();
                        FillList(Design_ArrayList.get(i).getDesignId(),"0");
                    }

                }


            }
        });

        // This listener is replaced on every bind, so the shared button toggles the item at the i
        // of the latest getView call. It repeats the login check and the toggle steps used by
        // Fav_btn.
        Navdrwayr.Favourite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ( SharePref.get_user_id(context).equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(R.string.loginfav);
                    builder.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login.class);
                            intent.putExtra("From_Home","NotOkay");
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.cancelalert, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.setCancelable(false);
                    builder.show();

                }
                else {


                    if (Design_ArrayList.get(i).getFav().equals("0")){
                        holder.Fav_btn.setImageResource(R.drawable.fav);
                        Navdrwayr.Favourite_btn.setImageResource(R.drawable.favor);
                        Design_ArrayList.get(i).setFav("1");
                        AddListItemToAdapter();
                        FillList(Design_ArrayList.get(i).getDesignId(),"1");
                    }
                    else {
                        holder.Fav_btn.setImageResource(R.drawable.un_fav);
                        Navdrwayr.Favourite_btn.setImageResource(R.drawable.unfavor);
                        Design_ArrayList.get(i).setFav("0");
                        AddListItemToAdapter();
                        FillList(Design_ArrayList.get(i).getDesignId(),"0");
                    }

                }

            }
        });


        return this.view;
    }

    public void AddListItemToAdapter() {

        notifyDataSetChanged();
    }



    /**
     * Sends the current user id, the design id and the new flag ("1" or "0" from the toggles)
     * through APIManager's addfav call asynchronously. The callback runs after the local state has
     * already changed.
     */
    private void FillList( String id,String fav) {

        APIManager.getInstance().getAPI().addfav( SharePref.get_user_id(context),id,fav).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                GeneralResponse generalResponse = response.body();

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // The cast requires the adapter's context to be an AppCompatActivity. The shared
                // Splash.progress_dilog receives the R.string.niunternet text under the "msg" key
                // before it is shown.
                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("msg",context.getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bundle);

                Splash.progress_dilog.show(fm, "show");
            }
        });
    }


    /**
     * Caches a row's child views once per inflation; Fav_btn maps to the R.id.Fav_Design view.
     */
    public class Holder {
        private View view;
        private ImageView Category_image,Fav_btn;
        private TextView Design_Name,Design_Price;
        private RelativeLayout Container;




        public Holder(View view) {


            this.view = view;
            Category_image = view.findViewById(R.id.Category_image);
            Design_Name = view.findViewById(R.id.Design_Name);
            Container = view.findViewById(R.id.Container);
            Fav_btn = view.findViewById(R.id.Fav_Design);


        }

    }

}
