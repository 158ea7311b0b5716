package com.TortaLio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Welcome screen for a user who is not logged in: log in, sign up, or skip and browse as a guest.
 */
public class Home extends AppCompatActivity {
    Button Home_Login, Home_Sign_Up, Home_Skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Home_Login = findViewById(R.id.Home_Login);
        Home_Sign_Up = findViewById(R.id.Home_Sign_Up);
        Home_Skip = findViewById(R.id.Home_Skip);
        // "Okay" tells Login and Sign_Up to start Navdrwayr as a fresh task once logged in.
        Home_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent login = new Intent(Home.this, Login.class);
                login.putExtra("From_Home", "Okay");
                startActivity(login);
            }
        });
        Home_Sign_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sign_up = new Intent(Home.this, Sign_Up.class);
                sign_up.putExtra("From_Home", "Okay");
                startActivity(sign_up);
            }
        });
        Home_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip flag makes Splash forward straight to Navdrwayr on later launches.
                SharePref.Skip(Home.this, 1);
                finish();
                Intent skip = new Intent(Home.this, Navdrwayr.class);
                startActivity(skip);
            }
        });
    }
}
