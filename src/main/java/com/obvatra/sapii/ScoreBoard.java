/*
 * Shows a leaderboard of the entries under the UserDetail database node, plus a card for the
 * signed-in user. onCreate wires the views, builds a Points-ordered query and starts
 * UserDataSetup, whose value listener fills the card with the current user's name, points and
 * profile image. Between onStart and onStop a FirebaseRecyclerAdapter maps each record of that
 * query to Users and binds it into a UsersViewHolder row. The card listener is attached once in
 * onCreate and removed in onDestroy, while the adapter is rebuilt on each start and cleaned up on
 * each stop.
 */
package com.obvatra.sapii;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class ScoreBoard extends AppCompatActivity {

    DatabaseReference userCreateDatabase;
    Query mQuery;
    ValueEventListener userListener;
    FirebaseRecyclerAdapter<Users, UsersViewHolder> firebaseRecyclerAdapter;
    FirebaseAuth mAuth;
    //User
    TextView murName;
    TextView murScore;
    CircleImageView urimage;
    RecyclerView recyclerView_Scorelist;

    public RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board);
        //Firebase
        mAuth = FirebaseAuth.getInstance();
        // Kept as a field because onDestroy needs this same reference to remove the card listener;
        // the query below is built separately on the same node.
        userCreateDatabase = FirebaseDatabase.getInstance().getReference().child("UserDetail");
        // orderByChild sorts ascending, so the lowest Points come first; the list's layout is
        // reversed below to show the highest at the top. keepSynced keeps this
        // query cached locally and refreshed even while no listener is attached.
        mQuery = FirebaseDatabase.getInstance().getReference().child("UserDetail").orderByChild("Points");
        mQuery.keepSynced(true);


        recyclerView_Scorelist = findViewById(R.id.my_recycler_view);

        //User Details Card
        murName = findViewById(R.id.urName);
        murScore = findViewById(R.id.urScore);
        urimage = findViewById(R.id.Userface);
        //Recycler Linear View
        mLayoutManager = new LinearLayoutManager(ScoreBoard.this, LinearLayoutManager.VERTICAL, true);
        ((LinearLayoutManager) mLayoutManager).setStackFromEnd(true);
        recyclerView_Scorelist.setLayoutManager(mLayoutManager);

        UserDataSetup();

    }

    private void UserDataSetup() {

        // This listener fires on every change anywhere under UserDetail, and it receives the whole
        // node each time, until onDestroy removes it.
        userListener = userCreateDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The snapshot holds every user, so the card is filled only when the signed-in
                // user's own entry exists; requireNonNull throws if no user is signed in.
                if (dataSnapshot.hasChild(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()))
                {
                    String name = (String) dataSnapshot.child(mAuth.getCurrentUser().getUid()).child("Name").getValue();
                    // toString turns a numeric Points value into text, for example 1500 becomes
                    // "1500"; a missing Points child makes requireNonNull throw.
                    String points = Objects.requireNonNull(dataSnapshot.child(mAuth.getCurrentUser().getUid()).child("Points").getValue()).toString();
                    // Name and ProfileImage are cast straight to String and come back null when
                    // the child is absent.
                    String firURL = (String) dataSnapshot.child(mAuth.getCurrentUser().getUid()).child("ProfileImage").getValue();

                    murName.setText(name);
                    murScore.setText(points);

                    // profiledp is shown while the image loads and again if the load fails.
                    Picasso.get().load(firURL).placeholder(R.drawable.profiledp).error(R.drawable.profiledp).into(urimage);

                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on every onStart and replaces the one that onStop cleaned up.
        firebaseRecyclerAdapter =
                new FirebaseRecyclerAdapter<Users, UsersViewHolder>
                        (
                                Users.class,
                                R.layout.scoreboard,
                                UsersViewHolder.class,
                                mQuery
                        )
                {
                    @Override
                    protected void populateViewHolder(UsersViewHolder usersViewHolder, Users users, int i) {
                        usersViewHolder.setName(users.getName());
                        usersViewHolder.setPoints(users.getPoints());
                        usersViewHolder.setProfileImage(users.getProfileImage());


                    }
                };
        recyclerView_Scorelist.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the adapter from the query so no updates arrive while stopped; onStart replaces
        // it.
        firebaseRecyclerAdapter.cleanup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener from UserDataSetup keeps receiving UserDetail changes after
        // the activity is gone.
        userCreateDatabase.removeEventListener(userListener);
    }

    /**
     * Static so the adapter can create it from the class object passed to it; each setter looks up
     * its view inside the row on every bind.
     */
    public static class UsersViewHolder extends RecyclerView.ViewHolder
    {
        View mView;
        public UsersViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }
        public void setName(String name)
        {
            TextView UserNameHS = mView.findViewById(R.id.UserNameHS);
            UserNameHS.setText(name);
        }
        /**
         * Users supplies points as a long, and they are shown as plain decimal digits.
         */
        public void setPoints(long points)
        {
            TextView RewardPoitHS = mView.findViewById(R.id.RewardPoitHS);
            RewardPoitHS.setText(String.valueOf(points));
        }

        public void setProfileImage(String profileImage)
        {
            CircleImageView scoreImage = mView.findViewById(R.id.scoreImage);
            // Shows profiledp while this row's image loads.
            Picasso.get().load(profileImage).placeholder(R.drawable.profiledp).into(scoreImage);
        }
    }
}
